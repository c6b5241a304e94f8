/*
 * Holds a frame's type code, its payload bytes and an optional cache buffer so they can travel as
 * a UiMessage. The arrays are stored as passed, without copying.
 */
package unnamed;

public class FramePacket extends UiMessage {

	public static final int TYPE_ONE = 0x01;
	public static final int TYPE_TWO = 0x02;
	public static final int TYPE_THREE = 0x03;
	public static final int TYPE_FOUR = 0x04;
	public static final int TYPE_FIVE = 0x05;

	public int type;

	public byte[] payload;

	public byte[] cacheBuffer;

	public FramePacket(int type, byte[] payload) {
		super();
		this.type = type;
		this.payload = payload;

	}

	public byte[] getPayload() {
		return this.payload;
	}

	public int getType() {
		return type;
	}

	public byte[] getCacheBuffer() {
		return cacheBuffer;
	}

	/**
	 * Only this constructor sets cacheBuffer; after the two-argument constructor, getCacheBuffer
	 * returns null.
	 */
	public FramePacket(int type, byte[] payload, byte[] cachebuffer) {
		super();
		this.type = type;
		this.payload = payload;
		this.cacheBuffer = cachebuffer;
	}

}
