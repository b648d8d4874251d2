/*
 * Callback for item selection, typed bean results and load failures.
 */
package cn.dalsafen.ui.callback;

import cn.dalsafen.bean.BaseBean;

public interface DataCallback<T extends BaseBean> {
    void onItemSelected(int item);
    void onBeanResult(T t);
    void onLoadFailed(Class<T> beanClass);
}
