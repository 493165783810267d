/*
 * Holds four support flags read from a capability XML response. The data constructor asks the
 * native method once for each service id from 1 to 4 and stores the answers. The PREF_ constants
 * are string keys that match these flags, and each flag carries @PersistedField so reflection can
 * find it.
 */
package jp.co.fenrovex.bsd.ad.sdk.core.clss;

import jp.co.fenrovex.bsd.ad.sdk.core.annotation.PersistedField;

public class CLSSCapabilityResponseEis
{

	/** <i>IKKYU_SKY用Key</i> */
	public static final String PREF_CLSSCEIS_IKKYU_SKY = "_clssceis_ikkyu_sky";
	/** <i>IIP用Key</i> */
	public static final String PREF_CLSSEIS_IIP = "_clsseis_iip";
	/** <i>IKKYU用Key</i> */
	public static final String PREF_CLSSEIS_IKKYU = "_clsseis_ikkyu";
	/** <i>REPLENISHMENT用Key</i> */
	public static final String PREF_CLSSCEIS_REPLENISHMENT = "_clssceis_replenishment";

	/** <i>IKKYU対応有無</i>(true:対応、false:非対応) */
	@PersistedField
	public boolean ikkyu = false;
	/** <i>IIP対応有無</i>(true:対応、false:非対応) */
	@PersistedField
	public boolean iip = false;
	/** <i>REPLENISHMENT対応有無</i>(true:対応、false:非対応) */
	@PersistedField
	public boolean replenishment = false;
	/** <i>IKKYU_SKY対応有無</i>(true:対応、false:非対応) */
	@PersistedField
	public boolean ikkyuSky = false;


	/**
	 * Constructor
	 */
	public CLSSCapabilityResponseEis()
	{
		init();
	}

	/**
	 * Service ids map in order: 1 to ikkyu, 2 to iip, 3 to replenishment, 4 to ikkyuSky. No
	 * exceptions are caught here, so a missing native library reaches the caller as
	 * UnsatisfiedLinkError.
	 */
	public CLSSCapabilityResponseEis(String data)
	{
		ikkyu = WrapperParseCapabilityResponseEisHasService(data, 1);
		iip = WrapperParseCapabilityResponseEisHasService(data, 2);
		replenishment = WrapperParseCapabilityResponseEisHasService(data, 3);
		ikkyuSky = WrapperParseCapabilityResponseEisHasService(data, 4);
	}

	/**
	 * Sets the same false values as the field initializers, so a new object starts with every flag
	 * off.
	 */
	private void init()
	{
		ikkyu = false;
		iip = false;
		replenishment = false;
		ikkyuSky = false;
	}

	// Wrapper APIs
	public native boolean WrapperParseCapabilityResponseEisHasService(String str_xml, int i_service);
}
