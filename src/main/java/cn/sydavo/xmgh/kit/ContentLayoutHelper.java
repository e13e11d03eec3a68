/*
 * Resolves a page's layout id from annotations by reflection.
 */
package cn.sydavo.xmgh.kit;

import cn.sydavo.xmgh.anotation.ContentLayout;

/**
 * 读取 @ContentLayout 注解中的布局资源
 */
public class ContentLayoutHelper {

    /**
     * 从类本身向父类查找注解，找不到返回 0
     */
    public static int getLayoutResByAnnotation(Class<?> clazz) {
        Class<?> current = clazz;
        // ContentLayout is not @Inherited, so the loop climbs superclasses itself; the nearest
        // annotated class wins, and a null class or Object yields 0.
        while (current != null && current != Object.class) {
            ContentLayout contentLayout = current.getAnnotation(ContentLayout.class);
            if (contentLayout != null) {
                return contentLayout.value();
            }
            current = current.getSuperclass();
        }
        return 0;
    }
}
