/*
 * Callback that is handed the PromptButton which was clicked.
 */
package cn.sydavo.xmgh.project.widget.dialog.listener;

import cn.sydavo.xmgh.project.widget.dialog.PromptButton;

public interface PromptButtonListener {
  void onClick(PromptButton clickedButton);
}
