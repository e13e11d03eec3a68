package cn.sydavo.xmgh.project.utils.router;

import android.content.Context;

/**
 * 路由表接口定义
 */
public interface Router {

  /**
   * 路由优先级，返回值越大，优先级越低。最终做执行时，Router会按优先级从高到低排序分发事件。
   * 优先级数值相同时，优先级取决于路由添加先后顺序
   * @return 优先级
   */
  int priority();

  /**
   * 路由规则匹配
   * @return 是否匹配成功
   */
  boolean matching(RouterHelper routerHelper);

  /**
   * 匹配路由，并执行跳转对应的Activity
   */
  void router(Context context, RouterHelper routerHelper);

}
