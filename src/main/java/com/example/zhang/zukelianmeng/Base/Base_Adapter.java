/*
 * Base class for ListView-style adapters that keeps the items in a public list and leaves row
 * building to subclasses through getview, which getView forwards to. The add methods append items
 * and refresh the view; setdata swaps in the caller's list itself rather than copying it.
 */
package com.example.zhang.zukelianmeng.Base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class Base_Adapter<T> extends BaseAdapter{

	public List<T> list = new ArrayList<>();
	public Context context;

	/**
	 * 构造初始化
	 */
	public Base_Adapter(Context context) {
		this.context=context;
	}

	/**
	 * 添加单个数据
	 */
	public void addlistitem(T t) {
		list.add(t);
		notifyDataSetChanged();
	}

	/**
	 * 添加list集合数据
	 */
	public void addall(List<T> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * 获取到整个list集合
	 */

	public List<T> getdatalist() {
		return list;
	}

	/**
	 * 重设置list集合
	 */
	public void setdata(List<T> list) {
		// The caller's list becomes the adapter's own list, so later edits to it show up after the
		// next refresh; a null list gives a count of 0.
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * 获取单个item的数据
	 */
	public T getitem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	public abstract View getview(int position, View convertView, ViewGroup parent);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getview(position, convertView, parent);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
