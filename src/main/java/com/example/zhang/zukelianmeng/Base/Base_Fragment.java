/*
 * Lazy-loading fragment base: data setup runs only once the view exists and the fragment is
 * visible. Both onCreateView and setUserVisibleHint call isCanLoadData. Each time the fragment
 * becomes visible with a view, that method calls init, setBase and onClickListener in that order;
 * when the fragment turns hidden after loading, it calls stopLoad. onDestroyView resets both
 * flags, so the next view starts over.
 */
package com.example.zhang.zukelianmeng.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Base_Fragment extends Fragment{

	public Context context;
	public  Bundle savedInstanceState;
	protected boolean isInit = false;
	/**
	 * Whether this fragment has loaded its data since its view was made.
	 */
	public boolean isLoad = false;
	private View inflate;
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		this.savedInstanceState = savedInstanceState;

		// The layout is inflated without a parent, so the layout root's own layout parameters are
		// not applied.
		View view = inflater.inflate(setview(),null);
		inflate = view;

		isInit = true;
		//初始化的时候去加载数据
		isCanLoadData();
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isCanLoadData();
	}

	/**
	 * 视图已初始化且对用户可见时加载数据，不可见时停止加载
	 */
	private void isCanLoadData() {
		// setUserVisibleHint can arrive before onCreateView; without this guard, init would
		// receive a null view.
		if (!isInit) {
			return;
		}

		if (getUserVisibleHint()) {
			init(inflate);
			setBase();
			onClickListener();
			isLoad = true;
		} else {
			if (isLoad) {
				stopLoad();
			}
		}
	}

	/**
	 * 视图销毁的时候讲Fragment是否初始化状态设置为false
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isInit = false;
		isLoad = false;
	}

	/**
	 * 已加载过数据且视图变为不可见时调用
	 */
	protected  void stopLoad() {

	}

	public abstract int setview();
	protected abstract void setBase();
	public abstract void init(View view);
	protected abstract void onClickListener();
}
