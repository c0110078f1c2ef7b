/*
 * Wrapper around a u2_2 delegate fixed at construction. Each instance method makes exactly one
 * delegate call, passes its arguments through, and returns the result where there is one.
 * Instances come from k, or from a caller that already holds a delegate.
 */
package p5;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.u2_2;

import java.util.List;
import java.util.Map;

/**
 * 测量器包装，所有调用转发给内部实例
 */
public class a_2 {

    private final u2_2 a;

    public a_2(u2_2 delegate) {
        this.a = delegate;
    }

    /**
     * k builds no wrapper itself: it takes the instance returned by p() on the delegate that
     * u2_2.s creates from these arguments.
     */
    public static a_2 k(Context context, String str, String str2, String str3, Bundle bundle) {
        return u2_2.s(context, str, str2, str3, bundle).p();
    }

    public void a(String value) {
        this.a.E(value);
    }

    public void b(String str, String str2, Bundle bundle) {
        this.a.F(str, str2, bundle);
    }

    public void c(String str) {
        this.a.G(str);
    }

    public long d() {
        return this.a.n();
    }

    public String e() {
        return this.a.u();
    }

    public String f() {
        return this.a.v();
    }

    public List g(String str, String str2) {
        return this.a.z(str, str2);
    }

    public String h() {
        return this.a.w();
    }

    public String i() {
        return this.a.x();
    }

    public String j() {
        return this.a.y();
    }

    public int l(String str) {
        return this.a.m(str);
    }

    public Map m(String str, String str2, boolean z) {
        return this.a.A(str, str2, z);
    }

    public void n(String str, String str2, Bundle bundle) {
        this.a.H(str, str2, bundle);
    }

    /**
     * o and p both forward to the delegate's o: this one passes false and discards the Bundle.
     */
    public void o(Bundle bundle) {
        this.a.o(bundle, false);
    }

    /**
     * Passes true and returns the delegate's Bundle.
     */
    public Bundle p(Bundle bundle) {
        return this.a.o(bundle, true);
    }

    public void q(Bundle bundle) {
        this.a.b(bundle);
    }

    public void r(Bundle bundle) {
        this.a.c(bundle);
    }

    public void s(Activity activity, String str, String str2) {
        this.a.d(activity, str, str2);
    }

    /**
     * Always passes true as the fourth argument.
     */
    public void t(String str, String str1, Object obj) {
        this.a.e(str, str1, obj, true);
    }
}
