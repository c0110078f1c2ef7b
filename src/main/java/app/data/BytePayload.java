/*
 * Wraps a byte array as a Glide Resource: the value is the array itself, the size is its length in
 * bytes, and recycling frees nothing.
 */
package app.data;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * 字节数组载荷
 */
public class BytePayload implements Resource<byte[]> {
    private final byte[] bytes;   // 字节数组

    public BytePayload(byte[] bytes) {
        // A null array is rejected here, so get and getSize never see null.
        this.bytes = Preconditions.checkNotNull(bytes);
    }

    @Override
    public byte[] get() {
        return bytes;
    }

    @Override
    public int getSize() {
        return bytes.length;
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public void recycle() {}
}
