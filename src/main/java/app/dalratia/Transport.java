/*
 * Contract for a connection: open by host, write, read, close.
 */
package app.dalratia;

public interface Transport {
	public abstract int open(String host);
    public abstract int write(byte[] data, int offset, int length);
    public abstract byte[] read();
	public abstract void close();
}
