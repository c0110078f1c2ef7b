package p7;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import w6.d_2;
import w6.e_2;
import w6.j_2;

/**
 * 组件处理器：为带名称的组件包装工厂
 */
public class b_2 implements j_2 {

    /**
     * 在 c_2.b 与 c_2.a 之间用组件工厂创建实例
     * @param s 名称
     * @param original 组件
     * @param container 组件容器
     */
    private static Object c(String s, d_2 original, e_2 container) {
        // c_2.a runs in finally, so it follows every c_2.b even when the factory throws.
        try{
            c_2.b(s);
            return original.f().a(container);
        } finally {
            c_2.a();
        }
    }

    // 为有名称的组件包装工厂，返回组件列表
    @Override
    public List a(ComponentRegistrar componentRegistrar) {
        List components = new ArrayList();
        for (final d_2 original: componentRegistrar.getComponents()) {
            final d_2 component;
            final String name = original.g();
            // Only components with a non-null name get a wrapped factory; the rest pass through as
            // is, and list order is kept.
            if (name != null) {
                component = original.r(container -> c(name, original, container));
            } else {
                component = original;
            }
            components.add(component);
        }
        return components;
    }
}
