/*
 * Pairs a view that receives AddressBean data, as both a flat list and a list of lists, with a
 * presenter whose single request takes a name.
 */
package com.example.zhang.zukelianmeng.Interface;

import com.example.zhang.zukelianmeng.Bean.AddressBean;

import java.util.List;

public interface AddressConteract {
    interface View {
        void setPresenter();
        void setAddressData(List<AddressBean> data, List<List<AddressBean>> transferData);
    }
    interface Presenter {
        void addressData(String name);
    }
}
