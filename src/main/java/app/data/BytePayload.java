package app.data;

import b3.Preconditions;

import h2.Payload;

/**
 * 字节数组载荷
 */
public class BytePayload implements Payload {
    private final byte[] bytes;   // 字节数组

    public BytePayload(byte[] bytes) {
        this.bytes = Preconditions.checkNotNull(bytes);
    }

    @Override
    public byte[] get() {
        // Returns the stored array itself, not a copy, so writes by a caller change this payload.
        return bytes;
    }

    @Override
    public int getSize() {
        return bytes.length;
    }

    @Override
    public Class getType() {
        return byte[].class;
    }

    @Override
    public void release() {}
}
