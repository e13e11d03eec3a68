/*
 * Class-only annotation kept at runtime; a subclass without it gets the value of its nearest
 * annotated superclass through the helper's upward search.
 */
package cn.sydavo.xmgh.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 声明页面的布局资源，由 ContentLayoutHelper 在运行时读取
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ContentLayout {
    int value();
}
