/*
 * Shows the logged-in user's messages in a paged RecyclerView and opens a detail or web screen
 * when a row is tapped. onCreateView runs initParams, initViews and then getPersonalInfo. That
 * order matters because the request needs the encrypted code and its callbacks need the adapter
 * and views. Each load-more raises mPage and fetches again. Results are appended to the list the
 * adapter shares, and a failure steps the page back so the same page is asked for next time.
 */
package com.solrevik.xjp.ui.personal.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.solrevik.xjp.R;
import com.dradetro.generaltools.common.NewWebviewActivity;
import com.solrevik.xjp.network.UserDataManager;
import com.solrevik.xjp.ui.home.adapter.MessageCenterAdapter;
import com.dradetro.hwnews.model.MessageInfoEntity;
import com.solrevik.xjp.ui.stock.activity.DetailContentAcitivity;
import com.solrevik.xjp.util.SampleSubscriber;
import com.wang.avi.AVLoadingIndicatorView;

import hc.com.server.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;

import java.util.ArrayList;
import java.util.List;

public class InfoCenterForPersonalFragment extends Fragment implements OnLoadMoreListener{
	private AVLoadingIndicatorView mProgressBar;
	private TextView mNoData;
	
	private Context mContext;
	private MessageCenterAdapter mAdapter;
	/**
	 * The same list instance is given to the adapter, so appending here and notifying is how rows
	 * appear; the click handler also reads it by position.
	 */
	private List<MessageInfoEntity> mMessageInfoEntityArrayList = new ArrayList<>();
	private String mJwcode;
	/**
	 * One-based page number, sent as a string with a fixed page size of "10".
	 */
	private int mPage = 1;

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Context captured at attach time and later used for the layout manager, the adapter and
		// intents.
		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle arg2) {
		View view = inflater.inflate(R.layout.infocenter, container,false);
		initParams();
		initViews(view);
		getPersonalInfo();
		return view;

	}

	private void initParams() {
		// An empty code leaves mJwcode null, and getPersonalInfo then sends no request at all.
		String jwcode = UserManager.getLoginUser().getToken().getJwcode();
		if(!jwcode.equals("")){
			mJwcode = DESPlusUtil.encryptString(jwcode, false);
		}else {
			mJwcode = null;
		}
	}

	
	private void initViews(View view) {
		mNoData = (TextView)view.findViewById(R.id.noData);
		mProgressBar = (AVLoadingIndicatorView) view.findViewById(R.id.infoprogressbar);
		RecyclerView mListView = (RecyclerView)view.findViewById(R.id.mylistview);
		mListView.setLayoutManager(new LinearLayoutManager(mContext));
		mAdapter = new MessageCenterAdapter(mContext,mMessageInfoEntityArrayList);
		mListView.setAdapter(mAdapter);
		mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
		mAdapter.setOnItemClickListener((adapter,view1,position)->{
			MessageInfoEntity item = mMessageInfoEntityArrayList.get(position);
			String type = mMessageInfoEntityArrayList.get(position).getType();
			String contenttype = mMessageInfoEntityArrayList.get(position).getContenttype();
			String content = mMessageInfoEntityArrayList.get(position).getContent();
			// For "gb" the content is parsed as an integer id, so non-numeric content throws
			// NumberFormatException; a null lx is passed on as 0.
			if(contenttype.equals("gb")){
				Intent intent = new Intent(mContext, DetailContentAcitivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("id", Integer.parseInt(content));
				bundle.putInt("lx", item.getLx()==null?0:Integer.valueOf(item.getLx()));
				intent.putExtras(bundle);
				startActivity(intent);
			}
			// This check runs separately from the "gb" one. For html the content goes out as a
			// url; for text it goes out as textcontent with type "text". Any other combination
			// opens nothing.
			if(contenttype.equals("other")&&type.equals("html")){
				Intent intent = new Intent(mContext, NewWebviewActivity.class);
				intent.putExtra("url",content);
				startActivity(intent);
			}
			else if(contenttype.equals("other")&&type.equals("text")){
				Intent intent = new Intent(mContext,NewWebviewActivity.class);
				intent.putExtra("type","text");
				intent.putExtra("textcontent", content);
				startActivity(intent);
			}
		});
	}
	
	private void getPersonalInfo() {
		// With no code, no request is made, so the list stays empty and no callback updates the
		// progress or no-data views.
		if(mJwcode!=null){
			UserDataManager.getInstance().getPersonalInfo(mJwcode, String.valueOf(mPage), "10")
					.subscribe(new SampleSubscriber<List<MessageInfoEntity>>() {
						@Override
						public void onNext(List<MessageInfoEntity> result) {
							mProgressBar.setVisibility(View.GONE);
							// An empty page ends load-more so the adapter stops calling
							// onLoadMore. A non-empty page is appended and load-more is marked
							// complete.
							if (result.size() == 0) {
								mAdapter.getLoadMoreModule().loadMoreEnd();
							} else {
								mMessageInfoEntityArrayList.addAll(result);
								mAdapter.getLoadMoreModule().loadMoreComplete();
							}
							mAdapter.notifyDataSetChanged();
							// The no-data label depends on the whole accumulated list, not on this
							// page, so an empty later page keeps earlier rows visible.
							if(mMessageInfoEntityArrayList.size() ==0){
								mNoData.setVisibility(View.VISIBLE);
							}else{
								mNoData.setVisibility(View.GONE);
							}
						}

						@Override
						public void onError(Throwable e) {
							mProgressBar.setVisibility(View.GONE);
							// Rolling back keeps the next load-more from skipping the page that
							// failed; for example, a failed page 3 resets mPage to 2, and the next
							// onLoadMore asks for 3 again. Page 1 is never lowered.
							if (mPage > 1) {
								mPage = mPage - 1;
							}
							mAdapter.getLoadMoreModule().loadMoreFail();
						}
					});
		}
	}

	@Override
	public void onLoadMore() {
		// For example, after the first page this requests page 2.
		mPage = mPage+1;
		getPersonalInfo();
	}
}
