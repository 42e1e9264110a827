/*
 * Holds the latest openings result in LiveData; each setValue, made on the main thread, reaches
 * every active observer once.
 */
package com.brilanex.yutang.Fragment.kaifu;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.brilanex.bean.campagin.kaifu.KaifuResultBean;

public class KaifuViewModel extends ViewModel {
    public final MutableLiveData<KaifuResultBean> kaifuData = new MutableLiveData<>();

    public void setKaifuData(KaifuResultBean bean) {
        kaifuData.setValue(bean);
    }
}
