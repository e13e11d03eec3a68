package cn.sydavo.xmgh.project.view.h5;

import cn.sydavo.xmgh.project.view.common.tools.PhotoDialogFragment;

/**
 * H5页面的拍照/相册菜单, 即通用的图片选择弹窗(取消、拍照、相册)
 */
public abstract class PhotoMenuDialogFragment extends PhotoDialogFragment {
}
