/*
 * Wraps Java message digests and RC4/AES ciphers behind one API that uses integer codes. setUp
 * picks an ICryptoDevice implementation from an algorithm code and passes it the key. transform is
 * then called on data, and for the _CN variants transformFinal closes the stream. The device
 * classes are inner (non-static) classes, so each writes directly into the enclosing instance's
 * lastError. Each public entry point resets lastError to success and sets a negative code on
 * failure. Failures come back as return codes or null results, never as thrown exceptions. For
 * AES, setControlValue only works after setUp, and its changes take effect on the next transform.
 */
package jp.co.fenrovex.android.genie;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class GenieCrypto {

	// Algorithm
	public final static int GENIE_CRYPTO_MD5 			= 0x0030;
	public final static int GENIE_CRYPTO_SHA256 		= 0x0025;
	public final static int GENIE_CRYPTO_SHA384 		= 0x0027;
	public final static int GENIE_CRYPTO_SHA512 		= 0x0029;
	public final static int GENIE_CRYPTO_RC4			= 0x0001;
	public final static int GENIE_CRYPTO_AES			= 0x0010;
	/**
	 * Each _CN code selects the same device as its plain counterpart, but with concat true. In
	 * that mode transform feeds data incrementally and transformFinal produces the finished
	 * result.
	 */
	public final static int GENIE_CRYPTO_RC4_CN			= 0x0002;
	public final static int GENIE_CRYPTO_MD5_CN			= 0x0031;
	public final static int GENIE_CRYPTO_SHA256_CN		= 0x0026;
	public final static int GENIE_CRYPTO_AES_CN			= 0x0011;
	public final static int GENIE_CRYPTO_SHA384_CN		= 0x0028;
	public final static int GENIE_CRYPTO_SHA512_CN		= 0x002a;

	// Encrypt Operation Mode
	public final static int GENIE_CRYPTO_TYPE_ENCRYPT	= 0x0001;
	/**
	 * Only the AES device reads these, from controlValue[0] under the CTL_ALGTYPE control.
	 */
	public final static int GENIE_CRYPTO_TYPE_DECRYPT 	= 0x0002;

	// Parameter Type
	public final static int GENIE_CRYPTO_CTL_PADDINGTYPE= 0x0002;
	/**
	 * These are passed as controlType to setControlValue. The AES device interprets them, RC4
	 * accepts and ignores every value, and the hash devices refuse every value with INVALIDMETHOD.
	 */
	public final static int GENIE_CRYPTO_CTL_AESMODE	= 0x0005;
	public final static int GENIE_CRYPTO_CTL_INITIALVECTOR	= 0x0003;
	public final static int GENIE_CRYPTO_CTL_ALGTYPE 	= 0x0000;

	// Padding
	public final static int GENIE_CRYPTO_PADDING_ZERO 	= 0x0000;
	/**
	 * The AES device reads this from the first byte of controlValue when controlType is
	 * CTL_PADDINGTYPE.
	 */
	public final static int GENIE_CRYPTO_PADDING_PKCS5 	= 0x0001;

	// AES Mode
	public final static int GENIE_CRYPTO_AESMODE_ECB = 0x0005;

	// ERROR
	public final static int GENIE_CRYPTO_SUCCESS                =  0;
	/**
	 * Every error code below is negative and success is zero, so a caller can test a returned int
	 * with < 0.
	 */
	public final static int GENIE_CRYPTO_ERROR_NOTINITIALIZED = -2147483647;
	public final static int GENIE_CRYPTO_ERROR_INVALIDARGUMENT         = -2147483646;
	public final static int GENIE_CRYPTO_ERROR_INVALIDMETHOD    = -2147483645;
	public final static int GENIE_CRYPTO_ERROR_INVALIDSIZE      = -2147483568;
	public final static int GENIE_CRYPTO_ERROR_INVALIDPADDING   = -2147483552;
	public final static int GENIE_CRYPTO_ERROR_INVALIDKEY       = -2147483600;
	public final static int GENIE_CRYPTO_ERROR_NOSUCHALGORITHM  = -2147483632;
	public final static int GENIE_CRYPTO_ERROR_SHORTBUFFER      = -2147483584;
	public final static int GENIE_CRYPTO_ERROR_NOSUCHPADDING    = -2147483616;

	// Crypto device object
	public ICryptoDevice device;
	/**
	 * Shared by this class and every inner device instance. It is overwritten at the start of each
	 * call, so read it immediately after the call whose outcome matters.
	 */
	public int lastError = GENIE_CRYPTO_SUCCESS;

	public int getLastError() {
		return lastError;
	}

	/**
	 * Returns NOTINITIALIZED when no device exists. That is the case before any setUp, and also
	 * after a setUp with an unknown algorithm, because that path sets device to null.
	 */
	public int setControlValue( int controlType, byte[] controlValue ){

		// initialize return value
		lastError = GENIE_CRYPTO_SUCCESS;

		if ( device == null ) {
			// Crypto device is not initialized
			lastError = GENIE_CRYPTO_ERROR_NOTINITIALIZED;
			return lastError;
		}

		lastError = device.setControlValue( controlType, controlValue );
		return lastError;
	}

	/**
	 * Replaces any previous device, which discards its keys, settings and partially processed
	 * data. An unknown code returns INVALIDARGUMENT. Otherwise the result comes from the new
	 * device's setUp; the device stays assigned even if that setUp fails. Hash devices ignore the
	 * key, while RC4 and AES reject a null or empty key.
	 */
	public int setUp( int algorithm, byte[] key ){

		// initialize return value
		int rtn = GENIE_CRYPTO_SUCCESS;
		lastError = GENIE_CRYPTO_SUCCESS;

		// create crypto device object
		switch ( algorithm ) {
		case GENIE_CRYPTO_MD5:
			device = new CryptoDeviceMD5( false );
			break;
		case GENIE_CRYPTO_SHA256:
			device = new CryptoDeviceSHA256( false );
			break;
		case GENIE_CRYPTO_SHA384:
			device = new CryptoDeviceSHA384( false );
			break;
		case GENIE_CRYPTO_SHA512:
			device = new CryptoDeviceSHA512( false );
			break;
		case GENIE_CRYPTO_RC4:
			device = new CryptoDeviceRC4( false );
			break;
		case GENIE_CRYPTO_AES:
			device = new CryptoDeviceAES( false );
			break;
		case GENIE_CRYPTO_RC4_CN:
			device = new CryptoDeviceRC4( true );
			break;
		case GENIE_CRYPTO_MD5_CN:
			device = new CryptoDeviceMD5( true );
			break;
		case GENIE_CRYPTO_SHA256_CN:
			device = new CryptoDeviceSHA256( true );
			break;
		case GENIE_CRYPTO_SHA384_CN:
			device = new CryptoDeviceSHA384( true );
			break;
		case GENIE_CRYPTO_SHA512_CN:
			device = new CryptoDeviceSHA512( true );
			break;
		case GENIE_CRYPTO_AES_CN:
			device = new CryptoDeviceAES( true );
			break;
		default:
			device = null;
			rtn = GENIE_CRYPTO_ERROR_INVALIDARGUMENT;
		}

		if (device != null) {
			rtn = device.setUp( key );
		}
		lastError = rtn;
		return rtn;
	}

	/**
	 * A null return signals failure only when lastError is nonzero. Concatenating hash devices
	 * return null on success, and a block-cipher update may return null when the input is too
	 * short to complete a block.
	 */
	public byte[] transform( byte[] input ){
		lastError = GENIE_CRYPTO_SUCCESS;

		if ( device == null ) {
			// Crypto device is not initialized
			lastError = GENIE_CRYPTO_ERROR_NOTINITIALIZED;
			return null;
		}

		if( ( input == null ) || ( input.length == 0 ) ) {
			// invalid argument
			lastError = GENIE_CRYPTO_ERROR_INVALIDARGUMENT;
			return null;
		}

		return device.transform( input );
	}

	/**
	 * Closes a concatenating sequence. Non-concatenating cipher devices refuse it with
	 * INVALIDMETHOD, while hash devices return a digest in either mode.
	 */
	public byte[] transformFinal(){
		lastError = GENIE_CRYPTO_SUCCESS;

		if ( device == null ) {
			// Crypto device is not initialized
			lastError = GENIE_CRYPTO_ERROR_NOTINITIALIZED;
			return null;
		}

		return device.transformFinal();
	}

	/**
	 * Each algorithm implements this contract. setUp must come first, then any number of transform
	 * calls, then transformFinal, and each call stores its own status in the outer lastError.
	 */
	interface ICryptoDevice {

		public int setControlValue( int controlType, byte[] controlValue );
		public int setUp( byte[] key );
		public byte[] transform( byte[] input );
		public byte[] transformFinal();
	}

	/**
	 * Subclasses only supply the algorithm name. With concat false, each transform hashes its own
	 * input and returns the digest. With concat true, transform only accumulates input and
	 * transformFinal returns the digest of everything fed since setUp or since the previous
	 * digest.
	 */
	abstract class CryptoDeviceHash implements ICryptoDevice {
		public MessageDigest md = null;
		public Boolean concat = false;

		public abstract String getAlgorithm();

		public CryptoDeviceHash( Boolean concat ) {
			this.concat = concat;
		}

		/**
		 * Hashes take no parameters, so every control type is refused.
		 */
		public int setControlValue( int controlType, byte[] controlValue ) {
			lastError = GENIE_CRYPTO_ERROR_INVALIDMETHOD;
			return GENIE_CRYPTO_ERROR_INVALIDMETHOD;
		}

		/**
		 * Ignores the key. Each call creates a fresh MessageDigest, which drops any input
		 * accumulated so far.
		 */
		public int setUp( byte[] key ) {
			lastError = GENIE_CRYPTO_SUCCESS;
			int error = GENIE_CRYPTO_SUCCESS;

			try{
				md = MessageDigest.getInstance( getAlgorithm() );
			}catch( NoSuchAlgorithmException e ){
				error = GENIE_CRYPTO_ERROR_NOSUCHALGORITHM;
			}

			lastError = error;
			return error;
		}

		public byte[] transform( byte[] input ){
			lastError = GENIE_CRYPTO_SUCCESS;
			if( md == null ){
				// MessageDigest instance is not initialized
				lastError = GENIE_CRYPTO_ERROR_NOTINITIALIZED;
			}else{
				// In concat mode the update result is not returned, and control falls through to
				// the null return while lastError stays at success.
				if( !concat )
					// hash the whole input at once
					return md.digest( input );
				else
					// hash by multiple transform
					md.update( input );
			}
			return null;
		}

		/**
		 * Requires a successful setUp first, because md is dereferenced directly. digest() also
		 * resets the state, so in non-concat mode this returns the digest of empty input.
		 */
		public byte[] transformFinal(){
			lastError = GENIE_CRYPTO_SUCCESS;

			return md.digest();
		}
	}

	class CryptoDeviceMD5 extends CryptoDeviceHash {

		public CryptoDeviceMD5( Boolean concat ) {
			super( concat );
		}

		public String getAlgorithm() {
			return "MD5";
		}
	}

	class CryptoDeviceSHA256 extends CryptoDeviceHash {

		public CryptoDeviceSHA256( Boolean concat ) {
			super( concat );
		}

		public String getAlgorithm() {
			return "SHA-256";
		}
	}

	class CryptoDeviceSHA384 extends CryptoDeviceHash {

		public CryptoDeviceSHA384( Boolean concat ) {
			super( concat );
		}

		public String getAlgorithm() {
			return "SHA-384";
		}
	}

	class CryptoDeviceSHA512 extends CryptoDeviceHash{

		public CryptoDeviceSHA512(Boolean concat) {
			super(concat);
		}

		public String getAlgorithm() {
			return "SHA-512";
		}
	}

	/**
	 * RC4 is initialized in DECRYPT_MODE, which for a stream cipher gives the same keystream XOR
	 * as encryption. The same calls therefore serve both directions.
	 */
	class CryptoDeviceRC4 implements ICryptoDevice {

		public Boolean concat = false;

		public final static String algorithm = "ARC4";

		public Cipher cipher = null;

		public CryptoDeviceRC4( Boolean concat ) {
			this.concat = concat;
		}

		/**
		 * RC4 has no tunable parameters, so every control type is accepted and has no effect.
		 */
		public int setControlValue( int controlType, byte[] controlValue ){
			lastError = GENIE_CRYPTO_SUCCESS;
			return lastError;
		}

		/**
		 * Builds a new cipher on every call, which restarts the keystream from its beginning.
		 */
		public int setUp( byte[] key ){
			lastError = GENIE_CRYPTO_SUCCESS;
			int error = GENIE_CRYPTO_SUCCESS;

			if( ( key == null ) || ( key.length == 0 ) ) {
				// invalid argument
				lastError = GENIE_CRYPTO_ERROR_INVALIDARGUMENT;
				return lastError;
			}

			try{
				cipher = Cipher.getInstance( algorithm );
				SecretKeySpec keySpec = new SecretKeySpec( key, algorithm );
				cipher.init( Cipher.DECRYPT_MODE, keySpec );
			}catch( NoSuchAlgorithmException e ){
				error = GENIE_CRYPTO_ERROR_NOSUCHALGORITHM;
			}catch( NoSuchPaddingException e ){
				error = GENIE_CRYPTO_ERROR_NOSUCHPADDING;
			}catch( InvalidKeyException e ){
				error = GENIE_CRYPTO_ERROR_INVALIDKEY;
			}

			lastError = error;
			return error;
		}

		public byte[] transform( byte[] input ){
			byte[] obuff = null;
			lastError = GENIE_CRYPTO_SUCCESS;

			if( cipher == null ){
				lastError = GENIE_CRYPTO_ERROR_NOTINITIALIZED;
				return null;
			}

			try {
				// update keeps the keystream position across calls. doFinal returns the cipher to
				// its initialized state, so in non-concat mode two transforms of the same input
				// give the same output.
				obuff = concat ? cipher.update(input) : cipher.doFinal(input);
			} catch (IllegalStateException e) {
				lastError = GENIE_CRYPTO_ERROR_NOTINITIALIZED;
			} catch (IllegalBlockSizeException e) {
				lastError = GENIE_CRYPTO_ERROR_INVALIDSIZE;
			} catch (BadPaddingException e) {
				lastError = GENIE_CRYPTO_ERROR_INVALIDPADDING;
			}

			return obuff;
		}

		/**
		 * Requires concat mode and a successful setUp, since cipher is dereferenced without a
		 * check.
		 */
		public byte[] transformFinal(){
			lastError = GENIE_CRYPTO_SUCCESS;

			if( !concat ){
				lastError = GENIE_CRYPTO_ERROR_INVALIDMETHOD;
				return null;
			}

			try {
				byte[] obuff = cipher.doFinal();
				return obuff;
			} catch (IllegalBlockSizeException e) {
				lastError = GENIE_CRYPTO_ERROR_INVALIDSIZE;
			} catch (BadPaddingException e) {
				lastError = GENIE_CRYPTO_ERROR_INVALIDPADDING;
			}

			return null;
		}
	}

	/**
	 * Collects the key, mode, padding, IV and direction, then builds the Cipher lazily on the
	 * first transform after setUp or after any control change; running tracks whether it is built.
	 * The defaults are decrypt, CBC, zero-byte padding and the 16-byte initialVector below.
	 */
	class CryptoDeviceAES implements ICryptoDevice {

		public Boolean concat = false;

		public final static String algorithm = "AES";
		public final static int AES_BLOCK_SIZE = 16;

		public Cipher cipher = null;

		public int opmode = Cipher.DECRYPT_MODE;
		public String strMode = "CBC";
		public String strPadding = "ZeroBytePadding";

		public byte[] key = null;
		/**
		 * setControlValue stores the caller's array by reference. Later changes to that array
		 * affect the next cipher build.
		 */
		public byte[] initialVector = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

		/**
		 * False means the next transform must rebuild and re-initialize the cipher from the
		 * current settings.
		 */
		public Boolean running = false;

		public CryptoDeviceAES( Boolean concat ) {
			this.concat = concat;
		}

		/**
		 * Changes one setting per call and reads the selector from controlValue[0], except for the
		 * IV, which takes the whole array. Calling it before setUp returns NOTINITIALIZED.
		 */
		public int setControlValue( int controlType, byte[] controlValue ){

			lastError = GENIE_CRYPTO_SUCCESS;
			int error = GENIE_CRYPTO_SUCCESS;

			if ( key == null ) {
				// Crypto device is not initialized
				lastError = GENIE_CRYPTO_ERROR_NOTINITIALIZED;
				return lastError;
			}

			if( ( controlValue == null ) || ( controlValue.length == 0 ) ) {
				// invalid argument
				lastError = GENIE_CRYPTO_ERROR_INVALIDARGUMENT;
				return lastError;
			}

			// This runs before validation, so even a rejected value forces a rebuild with the
			// unchanged settings.
			running = false;	// adjust parameters cause reconfigure cipher

			switch( controlType ){
			case GENIE_CRYPTO_CTL_PADDINGTYPE:
				switch( controlValue[ 0 ] ){
					case GENIE_CRYPTO_PADDING_ZERO:
						strPadding = "ZeroBytePadding";
						break;
					case GENIE_CRYPTO_PADDING_PKCS5:
						strPadding = "PKCS5Padding";
						break;
					default:
						error = GENIE_CRYPTO_ERROR_INVALIDARGUMENT;
						break;
				}
				break;
			case GENIE_CRYPTO_CTL_AESMODE:
				// ECB is the only mode this switch can select. Once chosen, CBC returns only when
				// a new setUp builds a new device.
				if( controlValue[ 0 ] != GENIE_CRYPTO_AESMODE_ECB ){
					// this mode is only supported
					error = GENIE_CRYPTO_ERROR_INVALIDARGUMENT;
					break;
				}

				strMode = "ECB";
				break;
			case GENIE_CRYPTO_CTL_INITIALVECTOR:
				// The IV must be exactly one AES block. For example, an 8-byte value returns
				// INVALIDARGUMENT and keeps the previous IV.
				if( controlValue.length != AES_BLOCK_SIZE )
					// invalid initial vector size
					error = GENIE_CRYPTO_ERROR_INVALIDARGUMENT;
				else
					initialVector = controlValue;
				break;
			case GENIE_CRYPTO_CTL_ALGTYPE:
				switch( controlValue[ 0 ] ){
					case GENIE_CRYPTO_TYPE_ENCRYPT:
						opmode = Cipher.ENCRYPT_MODE;
						break;
					case GENIE_CRYPTO_TYPE_DECRYPT:
						opmode = Cipher.DECRYPT_MODE;
						break;
					default:
						error = GENIE_CRYPTO_ERROR_INVALIDARGUMENT;
						break;
				}

				break;
			default:
				// unknown control types are accepted without effect
				break;
			}

			lastError = error;
			return error;
		}

		/**
		 * Stores the key reference and checks only that it is non-empty. A length the cipher does
		 * not accept surfaces later, in transform, as INVALIDKEY.
		 */
		public int setUp( byte[] key ){
			lastError = GENIE_CRYPTO_SUCCESS;
			int error = GENIE_CRYPTO_SUCCESS;

			if( ( key == null ) || ( key.length == 0 ) ) {
				// invalid argument
				lastError = GENIE_CRYPTO_ERROR_INVALIDARGUMENT;
				return lastError;
			}

			this.key = key;

			lastError = error;
			return error;
		}

		public byte[] transform( byte[] input ) {

			lastError = GENIE_CRYPTO_SUCCESS;

			try{
				if( !running ){
					// For example, after choosing PKCS5 padding this requests
					// "AES/CBC/PKCS5Padding".
					cipher = Cipher.getInstance( String.format( "%s/%s/%s", algorithm, strMode, strPadding ) );
					// running is set before init. If init throws, running stays true with an
					// uninitialized cipher, so later transforms report NOTINITIALIZED until a
					// control change clears running.
					running = true;
					SecretKeySpec skeySpec = new SecretKeySpec( key, algorithm );
					// ECB takes no IV, so only the other modes pass one.
					if( !strMode.equals( "ECB" ) ){
						IvParameterSpec ivParameterSpec = new IvParameterSpec( initialVector );
						cipher.init( opmode, skeySpec, ivParameterSpec );
					}else
						cipher.init( opmode, skeySpec );
				}

				// In non-concat mode doFinal resets the cipher, so each input is processed alone
				// from the same IV. In concat mode, update continues the chaining. For example, a
				// CBC encrypt update of 20 bytes returns 16 and buffers 4.
				return concat ? cipher.update( input ) : cipher.doFinal( input );
			}catch (IllegalStateException e) {
				lastError = GENIE_CRYPTO_ERROR_NOTINITIALIZED;
			} catch (IllegalBlockSizeException e) {
				lastError = GENIE_CRYPTO_ERROR_INVALIDSIZE;
			} catch (BadPaddingException e) {
				lastError = GENIE_CRYPTO_ERROR_INVALIDPADDING;
			} catch (InvalidKeyException e) {
				lastError = GENIE_CRYPTO_ERROR_INVALIDKEY;
			} catch (InvalidAlgorithmParameterException e) {
				lastError = GENIE_CRYPTO_ERROR_INVALIDARGUMENT;
			} catch (NoSuchAlgorithmException e) {
				lastError = GENIE_CRYPTO_ERROR_NOSUCHALGORITHM;
			} catch (NoSuchPaddingException e) {
				lastError = GENIE_CRYPTO_ERROR_NOSUCHPADDING;
			}

			return null;
		}

		/**
		 * Flushes the data buffered by concatenating updates. Continuing the example above, PKCS5
		 * encryption pads the remaining 4 bytes to one block, and this returns 16 bytes.
		 */
		public byte[] transformFinal() {
			lastError = GENIE_CRYPTO_SUCCESS;

			if( cipher == null ){
				lastError = GENIE_CRYPTO_ERROR_NOTINITIALIZED;
				return null;
			}

			// Non-concat transforms already finished their own output, so there is nothing left to
			// flush.
			if( !concat ){
				lastError = GENIE_CRYPTO_ERROR_INVALIDMETHOD;
				return null;
			}

			try {
				return cipher.doFinal();
			} catch (IllegalBlockSizeException e) {
				lastError = GENIE_CRYPTO_ERROR_INVALIDSIZE;
			} catch (BadPaddingException e) {
				lastError = GENIE_CRYPTO_ERROR_INVALIDPADDING;
			}

			return null;
		}
	}
}
