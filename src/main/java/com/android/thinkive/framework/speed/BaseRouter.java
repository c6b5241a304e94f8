/*
 * Picks and remembers a preferred server address for an address config by speed-testing its URLs,
 * and re-ranks earlier results for later switches. route loads the stored preferred address.
 * stationSpeedStart runs ipStationSpeed, whose thread callbacks rank the results by the config's
 * load-balancing mode, snapshot them in cacheResponses and pass them to the listener.
 * stationSwitchStart then stores the best address and the remaining valid ones, and
 * stationSwitchEnd closes the cycle. The two stationReallocate methods re-rank cacheResponses
 * without new tests. In ipStationSpeed, mode "0" ranks randomly, "2" follows config order, and
 * "1", "3" or any other string sorts fastest first.
 */
package com.android.thinkive.framework.speed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.util.FormatUtil;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.PreferencesUtil;
import com.android.thinkive.framework.util.RandomUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaseRouter implements IRoute {
	/**
	 * Suffix appended to the config name to form the preferences key that holds the preferred
	 * address.
	 */
	public static final String PRIORITY_KEY = "_PriorityValue";
	/**
	 * Suffix for the preferences key that holds the string of still-valid addresses built by
	 * FormatUtil.
	 */
	public static final String VALID_KEY = "_ValidValues";
	/**
	 * Preferred address as last read by route; it is empty or null when nothing was stored.
	 */
	public String priorityValue;
	public SpeedOptions mSpeedOptions = new SpeedOptions(); // 测速支持的配置
	/**
	 * Snapshot of the last finished test. The reallocate methods re-rank these same response
	 * objects, because ArrayList.clone copies only references.
	 */
	public ArrayList<SocketSpeedThread.SocketSpeedResponse> cacheResponses = new ArrayList<SocketSpeedThread.SocketSpeedResponse>(); // 缓存测速结果
	/**
	 * False from stationSpeedStart until stationSwitchEnd runs, including the early end when
	 * checkException rejects the config.
	 */
	public boolean stationSpeedEndFlag = true;
	/**
	 * Completion counter for the config-order mode. It is an instance field, so it is reset to 0
	 * once a round's results are delivered.
	 */
	public int speedCount = 0;

	@Override
	public BaseRouter addOptions(@NonNull SpeedOptions speedOptions) {
		// Replaces the previous options outright rather than merging with them.
		mSpeedOptions = speedOptions;
		return this;
	}

	@Override
	public void route(AddressConfigBean addressConfigBean, SpeedResponseListener speedResponseListener) {
		// With only-show set, nothing is read and the config keeps its current preferred address.
		if(mSpeedOptions != null && mSpeedOptions.isOnlyShow) {
			return;
		}
		// 获取有上次记录的有效测速结果
		priorityValue = PreferencesUtil.getString(JalvirexInitializer.getInstance().getContext(), addressConfigBean.getName() + PRIORITY_KEY);
		// Both keys are the config name plus a suffix, so each config keeps its own pair of stored
		// values.
		String validValues = PreferencesUtil.getString(JalvirexInitializer.getInstance().getContext(), addressConfigBean.getName() + VALID_KEY);
		Log.w(getClass().getSimpleName() + " " + addressConfigBean.getName() + " get " + PRIORITY_KEY + ": " + priorityValue);
		Log.w(getClass().getSimpleName() + " " + addressConfigBean.getName() + " get " + VALID_KEY + ": " + validValues);
		// An empty stored value leaves the config's preferred address as it was.
		if(!TextUtils.isEmpty(priorityValue)) {
			addressConfigBean.setPriorityValue(priorityValue);
		}
	}

	/**
	 * 所有站点轮询模式二次切换
	 * @param addressConfigBean
	 * @param speedResponseListener
	 */
	public void stationReallocateWithAllAvailable(AddressConfigBean addressConfigBean, final SpeedResponseListener speedResponseListener) {
		// Re-ranks the cached results of the last test without new network work. An invalid config
		// ends the cycle inside checkException.
		if(checkException(addressConfigBean))
			return;
		// Nothing happens, and the listener is not called, when no test has finished yet.
		if(cacheResponses != null && cacheResponses.size() > 0) {
			// A single result always wins: it gets priority 0 and spentMillis 1, and the cached
			// list itself, not a copy, goes to the listener.
			if(cacheResponses.size() == 1) {
				SocketSpeedThread.SocketSpeedResponse response = cacheResponses.get(0);
				response.spentMillis = 1;
				response.priority = 0;
				if(speedResponseListener != null)
					speedResponseListener.onResponseSpeedTime(cacheResponses);
				return;
			}
			String lbMode = addressConfigBean.getLbMode();
			int lbModeInt = -1;
			// Maps the config's mode string to an internal case. An unknown string leaves -1 and
			// falls to default, as "1" and "3" do here.
			switch (lbMode) {
				case "0":
					lbModeInt = 0;
					break;
				case "1":
					lbModeInt = 2;
					break;
				case "2":
					lbModeInt = 1;
					break;
				case "3":
					lbModeInt = 3;
					break;
			}
			switch (lbModeInt) {
				case 0:
					// Random mode: the position of each index in the random list becomes that
					// response's rank. If it yields 2, 0, 1, the response at index 2 gets 0, index
					// 0 gets 1 and index 1 gets 2. Responses with priority 10000 keep it, so they
					// stay last.
					ArrayList<Integer> randoms = RandomUtil.getRandomWithoutRepe(0, cacheResponses.size());
					for (int innerIndex = 0; innerIndex < randoms.size(); innerIndex++) {
						SocketSpeedThread.SocketSpeedResponse response = cacheResponses.get(randoms.get(innerIndex));
						if (response.priority != 10000L) {
							response.priority = innerIndex;
						}
					}
					break;
				case 1:// 优先级轮询
					// Config-order mode: the rank equals the position in cacheResponses, again
					// skipping priority-10000 entries.
					for (int index = 0; index < cacheResponses.size(); index++) {
						SocketSpeedThread.SocketSpeedResponse response = cacheResponses.get(index);
						if (response.priority != 10000L) {
							response.priority = index;
						}
					}
					break;
				// Other modes keep the priorities from the last test.
				default:
					break;
			}
			// Sorting a copy leaves cacheResponses in its original order for the next
			// reallocation. The rank changes above stay visible through the shared objects.
			ArrayList<SocketSpeedThread.SocketSpeedResponse> copy = (ArrayList<SocketSpeedThread.SocketSpeedResponse>) cacheResponses.clone();
			Collections.sort(copy, new Comparator<SocketSpeedThread.SocketSpeedResponse>() {
				@Override
				public int compare(SocketSpeedThread.SocketSpeedResponse o1, SocketSpeedThread.SocketSpeedResponse o2) {
					// Sorts by ascending priority, so rank 0 comes first and 10000 entries come
					// last.
					return (int) (o1.priority - o2.priority);
				}
			});
			if(speedResponseListener != null)
				speedResponseListener.onResponseSpeedTime(copy);
		}
	}

	/**
	 * 所有站点备用模式二次切换
	 * @param addressConfigBean
	 * @param speedResponseListener
	 */
	public void stationReallocateWithSpareAvailable(AddressConfigBean addressConfigBean, SpeedResponseListener speedResponseListener) {
		// Works like the all-available variant, except that the address the config currently
		// prefers is pushed behind the other working addresses.
		if(checkException(addressConfigBean))
			return;
		if(cacheResponses != null && cacheResponses.size() > 0) {
			if(cacheResponses.size() == 1) {
				SocketSpeedThread.SocketSpeedResponse response = cacheResponses.get(0);
				response.spentMillis = 1;
				response.priority = 0;
				if(speedResponseListener != null)
					speedResponseListener.onResponseSpeedTime(cacheResponses);
				return;
			}
			// Read from the config, not the field, so it reflects whatever stationSwitchStart or
			// LoadPattern last set. If it is null, equals never matches and nothing is pushed
			// back.
			String priorityValue = addressConfigBean.getPriorityValue();
			String lbMode = addressConfigBean.getLbMode();
			int lbModeInt = -1;
			switch (lbMode) {
				case "0":
					lbModeInt = 0;
					break;
				case "1":
					lbModeInt = 2;
					break;
				case "2":
					lbModeInt = 1;
					break;
				case "3":
					lbModeInt = 3;
					break;
			}
			switch (lbModeInt) {
				case 0:
					ArrayList<Integer> randoms = RandomUtil.getRandomWithoutRepe(0, cacheResponses.size());
					for (int innerIndex = 0; innerIndex < randoms.size(); innerIndex++) {
						SocketSpeedThread.SocketSpeedResponse response = cacheResponses.get(randoms.get(innerIndex));
						if (response.priority != 10000L) {
							if(!response.urlAddress.equals(priorityValue)) {
								response.priority = innerIndex;
							} else {
								// The current address gets the list size, one past the highest
								// random rank. With three responses it gets 3, while the others
								// get ranks in 0..2, so it sorts after them but before
								// priority-10000 entries.
								response.priority = randoms.size();
							}
						}
					}
					break;
				case 1:// 优先级轮询
					for (int index = 0; index < cacheResponses.size(); index++) {
						SocketSpeedThread.SocketSpeedResponse response = cacheResponses.get(index);
						if (response.priority != 10000L) {
							if(!response.urlAddress.equals(priorityValue)) {
								response.priority = index;
							} else {
								// Likewise here: with three responses, the others keep their
								// positions 0 to 2 as ranks (the current one's slot stays unused)
								// and the current one gets 3.
								response.priority = cacheResponses.size();
							}
						}
					}
					break;
				default:
					break;
			}
			ArrayList<SocketSpeedThread.SocketSpeedResponse> copy = (ArrayList<SocketSpeedThread.SocketSpeedResponse>) cacheResponses.clone();
			Collections.sort(copy, new Comparator<SocketSpeedThread.SocketSpeedResponse>() {
				@Override
				public int compare(SocketSpeedThread.SocketSpeedResponse o1, SocketSpeedThread.SocketSpeedResponse o2) {
					return (int) (o1.priority - o2.priority);
				}
			});
			if(speedResponseListener != null)
				speedResponseListener.onResponseSpeedTime(copy);
		}
	}

	/**
	 * 测速开始
	 * @param addressConfigBean
	 * @param isShowDialog
	 * @param speedResponseListener
	 */
	public void stationSpeedStart(AddressConfigBean addressConfigBean, boolean isShowDialog, final SpeedResponseListener speedResponseListener) {
		// Cleared before validation because checkException sets it back to true when it rejects
		// the config.
		stationSpeedEndFlag = false;
		if(checkException(addressConfigBean))
			return;
		// Results arrive later, on test threads, through the listener.
		ipStationSpeed(addressConfigBean, isShowDialog, speedResponseListener);
	}

	/**
	 * 测速结束，并且存储结果
	 */
	public void stationSwitchStart(@NonNull final AddressConfigBean addressConfigBean, List<SocketSpeedThread.SocketSpeedResponse> responses) {
		// Expects the list sorted best-first, as ipStationSpeed delivers it. Null or empty input
		// stores nothing.
		if(responses == null || responses.size() == 0) {
			return;
		}
		// Removing the head changes the caller's list, so the valid-address string is built only
		// from the remaining entries.
		SocketSpeedThread.SocketSpeedResponse prioritySpeedResponse = responses.remove(0);
		final String validValues = FormatUtil.getSpeedValidAddressAndRemoveInvalid(responses);
		// Stored for every mode, even for a mode string that stores no preferred address below.
		PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), addressConfigBean.getName() + VALID_KEY, validValues);
		String lbMode = addressConfigBean.getLbMode();
		int lbModeInt = -1;
		switch (lbMode) {
			case "0":
				lbModeInt = 0;
				break;
			case "1":
				lbModeInt = 2;
				break;
			case "2":
				lbModeInt = 1;
				break;
			case "3":
				lbModeInt = 3;
				break;
		}
		switch (lbModeInt) {
			case 0:
			// Random and config-order modes store the head of the list, which the earlier sort
			// already made the winner.
			case 1:// 优先级轮询
				PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), addressConfigBean.getName() + PRIORITY_KEY, prioritySpeedResponse.urlAddress);
				addressConfigBean.setPriorityValue(prioritySpeedResponse.urlAddress);
				addressConfigBean.setPrioritySpentMillis(prioritySpeedResponse.spentMillis);
				addressConfigBean.setPriorityLevel(prioritySpeedResponse.priority);
				break;
			case 2:
			case 3:
				// Fastest-first modes without routing put the best entry back at the end. An index
				// drawn by RandomUtil.getRandom from the list size then chooses the preferred
				// address. With routing, they store the head as the modes above do.
				if(!addressConfigBean.isRoute()) {
					responses.add(prioritySpeedResponse);
					int randomIndex = RandomUtil.getRandom(responses.size());
					addressConfigBean.setPriorityValue(responses.get(randomIndex).urlAddress);
					addressConfigBean.setPrioritySpentMillis(responses.get(randomIndex).spentMillis);
					addressConfigBean.setPriorityLevel(responses.get(randomIndex).priority);
					PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), addressConfigBean.getName() + PRIORITY_KEY, addressConfigBean.getPriorityValue());
				} else {
					PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), addressConfigBean.getName() + PRIORITY_KEY, prioritySpeedResponse.urlAddress);
					addressConfigBean.setPriorityValue(prioritySpeedResponse.urlAddress);
					addressConfigBean.setPrioritySpentMillis(prioritySpeedResponse.spentMillis);
					addressConfigBean.setPriorityLevel(prioritySpeedResponse.priority);
				}
				break;
		}
	}

	/**
	 * Marks the cycle finished and calls clear on the options.
	 */
	public void stationSwitchEnd(AddressConfigBean addressConfigBean) {
		stationSpeedEndFlag = true;
		if(mSpeedOptions != null) {
			mSpeedOptions.clear();
		}
	}

	/**
	 * IP站点单个测速
	 * @param addressConfigBean
	 * @param showDialog
	 * @param speedResponseListener
	 */
	private void ipStationSpeed(AddressConfigBean addressConfigBean, boolean showDialog, final SpeedResponseListener speedResponseListener) {
		// 写一个可以测速的线程
		final ArrayList<SocketSpeedThread.SocketSpeedResponse> responses = new ArrayList<SocketSpeedThread.SocketSpeedResponse>();
		// The only caller goes through checkException first, so this list is non-null and
		// non-empty.
		final ArrayList<String> urlValues = addressConfigBean.getValue();
		if(urlValues.size() == 1) {
			// With one address, showDialog chooses between a real test on a thread and a fixed
			// result with spentMillis 1 delivered at once.
			if(showDialog) {
				SocketSpeedThread socketSpeedThread = new SocketSpeedThread(urlValues.get(0), new SocketSpeedThread.SocketSpeedListener() {
					@Override
					public synchronized void onSocketSpeedResponse(@NonNull SocketSpeedThread.SocketSpeedResponse socketSpeedResponse) {
						responses.add(socketSpeedResponse);
						// The snapshot is taken in the callback. There is only one thread here, so
						// this runs once.
						cacheResponses = (ArrayList<SocketSpeedThread.SocketSpeedResponse>) responses.clone();
						if(speedResponseListener != null) {
							speedResponseListener.onResponseSpeedTime(responses);
						}
					}
				});
				socketSpeedThread.start();
			} else {
				// 只有一个地址时不测速，直接作为结果
				SocketSpeedThread.SocketSpeedResponse response = new SocketSpeedThread.SocketSpeedResponse();
				response.urlAddress = urlValues.get(0);
				response.spentMillis = 1;
				responses.add(response);
				if(speedResponseListener != null) {
					// On this path the cache is filled only when a listener exists.
					cacheResponses = (ArrayList<SocketSpeedThread.SocketSpeedResponse>) responses.clone();
					speedResponseListener.onResponseSpeedTime(responses);
				}
			}
		} else {
			String lbMode = addressConfigBean.getLbMode();
			int lbModeInt = -1;
			switch (lbMode) {
				case "0":
					lbModeInt = 0;
					break;
				case "1":
					lbModeInt = 2;
					break;
				case "2":
					lbModeInt = 1;
					break;
				case "3":
					lbModeInt = 3;
					break;
			}
			switch (lbModeInt) {
				case 0:
					// One listener instance serves all threads, so its synchronized method adds to
					// responses one result at a time.
					SocketSpeedThread.SocketSpeedListener listener = new SocketSpeedThread.SocketSpeedListener() {
						@Override
						public synchronized void onSocketSpeedResponse(@NonNull SocketSpeedThread.SocketSpeedResponse socketSpeedResponse) {
							// A spentMillis of 10000 is also copied into the priority, so that
							// response sorts after every ranked one and the rank loop skips it.
							if(socketSpeedResponse.spentMillis == 10000L) {
								socketSpeedResponse.priority = 10000L;
							}
							responses.add(socketSpeedResponse);
							// Results are processed only once every URL has reported, and only
							// with a listener; without one, nothing is cached.
							if(responses.size() >= urlValues.size() && speedResponseListener != null) {
								ArrayList<Integer> randoms = RandomUtil.getRandomWithoutRepe(0, responses.size());
								for (int index = 0; index < randoms.size(); index++) {
									SocketSpeedThread.SocketSpeedResponse response = responses.get(randoms.get(index));
									if (response.priority != 10000L) {
										response.priority = index;
									}
								}
								// The snapshot is taken after ranking but before sorting, so
								// cacheResponses keeps arrival order while carrying the new ranks.
								cacheResponses = (ArrayList<SocketSpeedThread.SocketSpeedResponse>) responses.clone();
								Collections.sort(responses, new Comparator<SocketSpeedThread.SocketSpeedResponse>() {
									@Override
									public int compare(SocketSpeedThread.SocketSpeedResponse o1, SocketSpeedThread.SocketSpeedResponse o2) {
										return (int) (o1.priority - o2.priority);
									}
								});
								if(speedResponseListener != null) {
									speedResponseListener.onResponseSpeedTime(responses);
								}
							}
						}
					};
					for (String url : urlValues) {
						SocketSpeedThread socketSpeedThread = new SocketSpeedThread(url, listener);
						socketSpeedThread.start();
					}
					break;
				case 1:// 优先级轮询
					// Responses are prebuilt with their config position as priority and handed to
					// each thread with its URL, so the callback only counts completions instead of
					// adding to the list.
					for (int index = 0; index < urlValues.size(); index++) {
						SocketSpeedThread.SocketSpeedResponse socketSpeedResponse = new SocketSpeedThread.SocketSpeedResponse();
						socketSpeedResponse.urlAddress = urlValues.get(index);
						socketSpeedResponse.priority = index;
						responses.add(socketSpeedResponse);
					}
					SocketSpeedThread.SocketSpeedListener priorityListener = new SocketSpeedThread.SocketSpeedListener() {
						@Override
						public synchronized void onSocketSpeedResponse(@NonNull SocketSpeedThread.SocketSpeedResponse socketSpeedResponse) {
							// Counts callbacks against the size of the prebuilt list. The counter
							// is reset after delivery, so a later test starts at 0.
							speedCount++;
							if(socketSpeedResponse.spentMillis == 10000L) {
								socketSpeedResponse.priority = 10000L;
							}
							if(speedCount >= responses.size() && speedResponseListener != null) {
								cacheResponses = (ArrayList<SocketSpeedThread.SocketSpeedResponse>) responses.clone();
								// Ascending priority keeps config order, with 10000 entries moved
								// to the end.
								Collections.sort(responses, new Comparator<SocketSpeedThread.SocketSpeedResponse>() {
									@Override
									public int compare(SocketSpeedThread.SocketSpeedResponse o1, SocketSpeedThread.SocketSpeedResponse o2) {
										return (int) (o1.priority - o2.priority);
									}
								});
								speedCount = 0;
								if(speedResponseListener != null) {
									speedResponseListener.onResponseSpeedTime(responses);
								}
							}
						}
					};
					for (SocketSpeedThread.SocketSpeedResponse response : responses) {
						SocketSpeedThread socketSpeedThread = new SocketSpeedThread(response.urlAddress, response, priorityListener);
						socketSpeedThread.start();
					}
					break;
				default:
					// 按测速耗时排序
					SocketSpeedThread.SocketSpeedListener speedListener = new SocketSpeedThread.SocketSpeedListener() {
						@Override
						public synchronized void onSocketSpeedResponse(@NonNull SocketSpeedThread.SocketSpeedResponse socketSpeedResponse) {
							responses.add(socketSpeedResponse);
							if(responses.size() >= urlValues.size() && speedResponseListener != null) {
								cacheResponses = (ArrayList<SocketSpeedThread.SocketSpeedResponse>) responses.clone();
								Collections.sort(responses, new Comparator<SocketSpeedThread.SocketSpeedResponse>() {
									@Override
									public int compare(SocketSpeedThread.SocketSpeedResponse o1, SocketSpeedThread.SocketSpeedResponse o2) {
										// Fastest first: results of 120, 45 and 10000 ms sort as
										// 45, 120, 10000.
										return (int) (o1.spentMillis - o2.spentMillis);
									}
								});
								if(speedResponseListener != null) {
									speedResponseListener.onResponseSpeedTime(responses);
								}
							}
						}
					};
					// Starts one thread per URL. Results reach the listener in order of
					// completion, not list order.
					for (String url : urlValues) {
						SocketSpeedThread socketSpeedThread = new SocketSpeedThread(url, speedListener);
						socketSpeedThread.start();
					}

					break;
			}
		}
	}

	/**
	 * 检查奇点情况
	 * @param addressConfigBean
	 * @return
	 */
	private boolean checkException(AddressConfigBean addressConfigBean) {
		// 进行一系列检查，可能出现奇点情况
		if(addressConfigBean == null) {
			Log.w("addressConfigBean == null !!!");
			// Each rejection ends the cycle through stationSwitchEnd, so stationSpeedEndFlag is
			// true again and the options are cleared before true tells the caller to stop.
			stationSwitchEnd(addressConfigBean);
			return true;
		}
		ArrayList<String> urlValues = addressConfigBean.getValue();
		// An empty URL list is treated the same as a null config.
		if(urlValues == null || urlValues.size() <= 0) {
			Log.w("urlValues is empty !!!");
			stationSwitchEnd(addressConfigBean);
			return true;
		}
		return false;
	}
}
