/*
 * Subtype of IComponentView for the main content; it declares no methods of its own.
 */
package com.chen.easy_view.view;

public interface IContentView extends IComponentView {
}
