/*
 * Keeps a detail page's favorite button in step with the server. setData stores the item and, if
 * the user is logged in, queries its state; doFav adds or removes the favorite based on the cached
 * isFav; a login success from the detail fragment reloads the state. Each reply is parsed as
 * FirstDetailFavStatusBean, and its success field decides what the foot bar shows.
 */
package com.zenvelix.firststation.common.help;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenvelix.firststation.biz.FirstStationMTopManager;
import com.zenvelix.firststation.common.util.CommonUtils;
import com.zenvelix.firststation.common.view.FirstDetailFootBar;
import com.zenvelix.firststation.detail.FirstStationDetailFragment;
import com.zenvelix.firststation.detail.bean.FirstDetailFavStatusBean;
import com.zenvelix.firststation.detail.bean.FirstDetailNetBean;
import com.taobao.trip.businesslayout.biz.mtop.CommonMTopCallBack;
import com.taobao.trip.common.app.TripBaseFragment;

public class FirstDetailFavControl implements FirstStationDetailFragment.LoginListener {

	private FirstDetailFootBar footBar;
	private FirstDetailNetBean.FootBarBean.ContentCollectBean contentCollect;
	/**
	 * 是否已经收藏
	 */
	private boolean isFav;

	private TripBaseFragment fragment;

	public FirstDetailFavControl(FirstDetailFootBar footBar) {
		this.footBar = footBar;
	}

	/**
	 * Only FirstStationDetailFragment registers this object as its login listener. Other fragments
	 * are kept just for toasts, so logins through them never trigger a reload.
	 */
	public void setFragment(TripBaseFragment fragment) {
		this.fragment = fragment;
		if (this.fragment instanceof FirstStationDetailFragment) {
			((FirstStationDetailFragment)fragment).setLoginListener(this);
		}
	}

	public void setData(FirstDetailNetBean.FootBarBean.ContentCollectBean contentCollect) {
		this.contentCollect = contentCollect;
		// A null item makes this load, and both toggle branches, do nothing.
		loadFavStatus();
	}

	public void doFav() {
		// When checkLogin returns false nothing is toggled, and a later onLoginSuccess only
		// reloads the state without repeating the toggle.
		if (CommonUtils.checkLogin()) {
			toggleFav();
		}
	}

	/**
	 * 初始化时加载收藏的状态
	 */
	private void loadFavStatus() {
		if (CommonUtils.isLogin() && contentCollect != null) {
			FirstStationMTopManager.getInstance().queryFirstDetailIsFav(contentCollect.itemId, contentCollect.bizType, contentCollect.favType, new CommonMTopCallBack() {
				@Override
				public void onSuccess(String data) {
					// An empty reply, or one that parses to null, leaves isFav and the bar
					// untouched.
					if (!TextUtils.isEmpty(data)) {
						FirstDetailFavStatusBean bean = JSON.parseObject(data, FirstDetailFavStatusBean.class);
						if (null != bean) {
							isFav = bean.success;
							footBar.setFav(isFav);
						}
					}
				}

				@Override
				public void onFailed(String message) {
					// The state is reset with the bar, so the next tap adds.
					isFav = false;
					footBar.setFav(isFav);
				}
			});
		}
	}



	@Override
	public void onLoginFail(int resultCode) {

	}

	@Override
	public void onLoginSuccess(int resultCode) {
		loadFavStatus();
	}


	/**
	 * Chooses delete or add from the cached isFav, which only server replies change, so repeated
	 * taps before a reply send the same request again.
	 */
	private void toggleFav() {
		if (isFav) {
			if (contentCollect != null) {
				FirstStationMTopManager.getInstance().delFav(contentCollect.itemId, contentCollect.bizType, contentCollect.favType, new CommonMTopCallBack() {
					@Override
					public void onSuccess(String data) {
						if (!TextUtils.isEmpty(data)) {
							FirstDetailFavStatusBean bean = JSON.parseObject(data, FirstDetailFavStatusBean.class);
							if (null != bean) {
								// On delete, success true means the favorite was removed, so the
								// value is inverted: true sets isFav false and updates the bar.
								// False keeps it a favorite and shows a failure toast without
								// touching the bar.
								isFav = !bean.success;
								if (!isFav) {
									footBar.setFav(isFav);
								} else {
									if (null != fragment) {
										fragment.toast("取消收藏失败", Toast.LENGTH_SHORT);
									}
								}
							}
						}
					}

					@Override
					public void onFailed(String message) {
						if (null != fragment) {
							fragment.toast(message, Toast.LENGTH_SHORT);
						}
					}
				});
			}
		} else {
			if (contentCollect != null) {
				FirstStationMTopManager.getInstance().addFav(contentCollect.itemId, contentCollect.bizType, contentCollect.favType, contentCollect.price, contentCollect.itemTitle, contentCollect.mainPic, new CommonMTopCallBack() {
					@Override
					public void onSuccess(String data) {
						if (!TextUtils.isEmpty(data)) {
							FirstDetailFavStatusBean bean = JSON.parseObject(data, FirstDetailFavStatusBean.class);
							if (null != bean) {
								// On add, success maps directly: true marks a favorite and shows
								// the item's own successDesc. False shows a generic failure toast
								// and leaves the bar as it was.
								isFav = bean.success;
								if (isFav) {
									footBar.setFav(isFav);
									if (null != fragment && contentCollect != null) {
										fragment.toast(contentCollect.successDesc, Toast.LENGTH_SHORT);
									}
								} else {
									if (null != fragment) {
										fragment.toast("收藏失败", Toast.LENGTH_SHORT);
									}
								}
							}
						}
					}

					@Override
					public void onFailed(String message) {
						if (null != fragment) {
							fragment.toast(message, Toast.LENGTH_SHORT);
						}
					}
				});
			}
		}
	}
}
