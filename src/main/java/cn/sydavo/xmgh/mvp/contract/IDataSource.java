package cn.sydavo.xmgh.mvp.contract;

/**
 * 数据源（Model）契约的标记接口
 */
public interface IDataSource {
}
