/*
 * Saved view state that carries a map of String keys to Bundles alongside the parent's super
 * state. writeToParcel writes the entry count, then a key array, then a typed Bundle array, and
 * the private constructor reads them back in that same order. CREATOR sends both createFromParcel
 * variants to that constructor.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;

/**
 * 可扩展保存状态
 * 自定义序列化类
 */
public class ExtendableSavedState extends androidx.customview.view.AbsSavedState {

    /* 创建者 */
    public final static Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator() {
        @Override
        public ExtendableSavedState createFromParcel(Parcel in) {
            // Without a class loader, null is passed on to the parent's restore.
            return new ExtendableSavedState(in, null);
        }

        @Override
        public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new ExtendableSavedState(in, loader);
        }

        @Override
        public ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }
    };

    /**
     * Mutable, so callers add entries to it before the state is written.
     */
    public final SimpleArrayMap<String, Bundle> states;  // 状态集合

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        this.states = new SimpleArrayMap();
    }

    @Override
    public String toString() {
        return "ExtendableSavedState" + "{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + states  + "}";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        final int n = states.size();
        // The count goes first so the reader can size both arrays before reading them.
        out.writeInt(n);
        // 执行写入
        String[] keys = new String[n];
        Bundle[] values = new Bundle[n];
        for (int i = 0; i < n; i++) {
            keys[i] = states.keyAt(i);
            values[i] = states.valueAt(i);
        }
        // Keys and values share indices: keys[i] pairs with values[i] on restore.
        out.writeStringArray(keys);
        out.writeTypedArray(values, 0);
    }

    /**
     * 私有化构造器
     * 从 Parcel 创建，返回一个恢复的状态
     */
    private ExtendableSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        final int n = in.readInt();
        String[] keys = new String[n];
        // readStringArray fills an array that must already have the written length, which is why n
        // is read first.
        in.readStringArray(keys);
        Bundle[] values = new Bundle[n];
        in.readTypedArray(values, Bundle.CREATOR);
        // Sized to n up front, because exactly n entries are put back.
        states = new SimpleArrayMap(n);
        for (int i = 0; i < n; i++) {
            states.put(keys[i], values[i]);
        }
    }
}
