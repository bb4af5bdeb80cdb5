/*
 * Contract pairing an argument-free widget-setup step with an argument-free data-loading step.
 */
package hongbao.app.interf;

public interface BaseViewInterface {


    /**
     * 初始化界面
     */
    public void initView();

    /**
     * 初始化数据
     */
    public void initData();
}
