/*
 * Declares an empty public class with no fields or methods.
 */
package cn.sydavo.xmgh.project.view.cloud;

public class UploadFragment {
}
