package p7;

import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * 组件处理器：为带名称的组件包装工厂
 */
public class b_2 implements ComponentRegistrarProcessor {

    /**
     * 在 Trace.beginSection 与 Trace.endSection 之间用组件工厂创建实例
     * @param name 名称
     * @param original 组件
     * @param container 组件容器
     */
    private static Object createInTrace(String name, Component original, ComponentContainer container) {
        // endSection runs in finally, so it follows every beginSection even when the factory throws.
        try{
            Trace.beginSection(name);
            return original.getFactory().create(container);
        } finally {
            Trace.endSection();
        }
    }

    // 为有名称的组件包装工厂，返回组件列表
    @Override
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        List components = new ArrayList();
        for (final Component original: componentRegistrar.getComponents()) {
            final Component component;
            final String name = original.getName();
            // Only components with a non-null name get a wrapped factory; the rest pass through as
            // is, and list order is kept.
            if (name != null) {
                component = original.withFactory(container -> createInTrace(name, original, container));
            } else {
                component = original;
            }
            components.add(component);
        }
        return components;
    }
}
