package com.alsadex.callmanerA.activity.order;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.alsadex.callmanerA.activity.AActivity;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.util.control.ActionItem;
import com.alsadex.callmanerA.util.control.ActionItemGps;
import com.alsadex.callmanerA.util.control.ActionItemSeek;
import com.alsadex.callmanerA.util.control.QuickActionPopup;
import com.alsadex.callmanerA.util.control.ActionItemRadio;
import com.alsadex.callmanerA.util.control.TimeSpinnerAdapter;
import com.alsadex.callmanerA.util.control.ActionItemRadioCheck;

import java.util.ArrayList;

/**
 * Builds the options popup once and reuses it. Each control writes straight into AppSettings, and
 * saveoption persists the values.
 */
public class OrderSettingsController {

	protected Handler handler;

	Context context;

	QuickActionPopup settingDialog = null;

	AppSettings globalState = AppSettings.getInstance();
	public CallManerState CallData = CallManerState.getInstance();

	ActionItem fontPreviewItem;
 
	boolean settingShown = false;


	public OrderSettingsController(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void init() {

	}

	/**
	 * Only R.id.toggle means on. Any other id, including no selection, reads as off.
	 */
	public boolean checkRadio(RadioGroup radiogroup) {
		boolean on = false;

		switch (radiogroup.getCheckedRadioButtonId()) {
			case R.id.toggle:
				on = true;
				break;
			case R.id.toggle1:
				on = false;
				break;
		}
		return on;

	}

	ActionItemGps gpsNetItem;

	/**
	 * Spinner choices for the GPS net item. The last entry is text, not a number.
	 */
	public ArrayList<String> getTestData() {
		ArrayList<String> timearray = new ArrayList<String>();

		timearray.add("30");
		timearray.add("60");
		timearray.add("90");
		timearray.add("120");
		timearray.add("150");
		timearray.add("180");
		timearray.add("사용안함");

		return timearray;
	}


	public void showset(View v) {
		// Stops the popup being opened again while it is shown. Only saveoption clears this flag.
		if (!settingShown) {
			settingShown = true;
			// The popup and its items are created on the first call only; later calls reuse them.
			if (settingDialog == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				settingDialog = new QuickActionPopup(v) {
					@Override
					public
					void saveoption() {
						
						// Booleans are passed as 1/0, and the argument order must match
						// updataoption's parameter order.
						globalState.callmanerinstance.updataoption(
								globalState.BACHA,
								globalState.VLUMUP,
								globalState.VLUMDOWN,
								globalState.FONT_SIZE,
								globalState.FONT_HIGHT,
								globalState.onetwo,
								globalState.isGpsButtonOn ? 1 : 0,
								globalState.longclick ? 1 : 0,
								globalState.isLoading ? 1 : 0,
								globalState.bgColor, 
								globalState.bgSound, 
								globalState.ispopup ? 1 : 0, 
								globalState.bachaSound
								);
						settingShown = false;

						//주문보기 여부 log
						SharedPreferences.Editor linedata = AActivity.m_Con.getSharedPreferences("orderline"+globalState.appgubun, 0).edit();
						// Each preference file name is suffixed with appgubun, so values are kept
						// apart per appgubun. commit() writes synchronously.
						linedata.putInt("linecnt", globalState.ordershow? 1:0);
						linedata.commit();

						//TTS 사용 여부 설정
						SharedPreferences.Editor tts = AActivity.m_Con.getSharedPreferences("ordertts"+globalState.appgubun, 0).edit();
						// The key "linecnt" also appears in the orderline file, but the two files
						// are separate, so the values do not clash.
						tts.putInt("linecnt", globalState.ordertts? 1:0);
						tts.putInt("ttschst", globalState.orderttsstrstart? 1:0);
						tts.putInt("ttschend", globalState.orderttsstrend? 1:0);
						tts.putInt("ttschpay", globalState.orderttsstrpay? 1:0);
						tts.commit();

						//GPS NET기다리는 시간 설정
						SharedPreferences.Editor gpsnetdata = AActivity.m_Con.getSharedPreferences("gpsnetusetime"+globalState.appgubun, 0).edit();
						gpsnetdata.putInt("netcheck", globalState.gpsnetusetime);
						gpsnetdata.commit();

					}
					
				};
				ActionItem item = new ActionItem(inflater, "글자 / 소리 설정",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
				
				fontPreviewItem = new ActionItem(inflater, "폰트 확인", true,new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
				
				settingDialog.addActionItem(item);
				settingDialog.addActionItem(fontPreviewItem);

				// The volume range comes from the music stream's maximum.
				int maxVolume = CallData.getaudioManager().getStreamMaxVolume(
						AudioManager.STREAM_MUSIC);
				settingDialog.addActionItem(new ActionItemSeek(inflater, "볼륨조절",
						globalState.bgSound, maxVolume, 0) {

					@Override
					public void onprogresschange(SeekBar seekBar,
							int progress, boolean fromUser) {
						globalState.bgSound = progress;
						// At zero the device vibrates for 1 s instead of playing the preview
						// sound.
						if (progress <= 0) {
							CallData.getvibrator().vibrate(1000);
						} else {
							CallData.getmSoundManager().playSound(0,globalState.bgSound);
						}
					}
				});

				settingDialog.addActionItem(new ActionItemSeek(inflater, "글자크기",
						globalState.FONT_SIZE, 25, 10) {
					@Override
					public void onprogresschange(SeekBar seekBar,
							int progress, boolean fromUser) {
						// FONT_SIZE changes only together with the preview. fontPreviewItem is
						// assigned before this item is added, so the check passes once the popup
						// is built.
						if (fontPreviewItem != null) {

							fontPreviewItem.text.setTextSize(progress);
							globalState.FONT_SIZE = progress;

						}
					}
				});

				settingDialog.addActionItem(new ActionItemSeek(inflater, "줄높이",
						globalState.FONT_HIGHT, 200, 40) {
					@Override
					public void onprogresschange(SeekBar seekBar,
							int progress, boolean fromUser) {
						try {
							if (fontPreviewItem != null) {
								ViewGroup.LayoutParams layoutParams = fontPreviewItem.text
										.getLayoutParams();
								// LayoutParams height is in pixels, so FONT_HIGHT is stored as a
								// pixel height.
								layoutParams.height = progress;
								fontPreviewItem.text
										.setLayoutParams(layoutParams);
								globalState.FONT_HIGHT = progress;
							}
						} catch (Exception e) {
							e.printStackTrace();
							CallManerState.Errorsend("1", e.toString(), null, false);

						}
					}
				});

				ActionItemRadio playSettings2 = new ActionItemRadio(inflater,
						"오더 두줄 표시", 
						 globalState.ordershow,
						new RadioGroup.OnCheckedChangeListener() {
							public void onCheckedChanged(RadioGroup group,
									int checkedId) {
								boolean on = checkRadio(group);
								if (on) {
									globalState.ordershow = true;
								} else {
									globalState.ordershow = false;
								}

							}

						});
				
				settingDialog.addActionItem(playSettings2);
				
				
				ActionItemRadioCheck playSettings3 = new ActionItemRadioCheck(inflater,
						"TTS 사용", 
						 globalState.ordertts,globalState.orderttsstrstart,globalState.orderttsstrend,globalState.orderttsstrpay,
							new RadioGroup.OnCheckedChangeListener() {
							public void onCheckedChanged(RadioGroup group,
									int checkedId) {
								// Unlike checkRadio, an unknown id leaves ordertts unchanged.
								switch (group.getCheckedRadioButtonId()) {
								case R.id.toggle:
									globalState.ordertts = true;
									break;
								case R.id.toggle1:
									globalState.ordertts = false;
									break;
								default:
									break;
								}
							}

						}, new CompoundButton.OnCheckedChangeListener() {
							
							@Override
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {
								// toggle3, toggle5 and toggle6 set orderttsstrstart,
								// orderttsstrend and orderttsstrpay.
								switch ( buttonView.getId()) {
								case R.id.toggle3:
									globalState.orderttsstrstart = isChecked;
									break;
								case R.id.toggle5:
									globalState.orderttsstrend = isChecked;
									break;
								case R.id.toggle6:
									globalState.orderttsstrpay = isChecked;
									break;
								default:
									break;
								}
								
							}
						});
				settingDialog.addActionItem(playSettings3);
				
				final TimeSpinnerAdapter Adapter = new TimeSpinnerAdapter(AActivity.m_Con,
						R.layout.spinnerlayout, getTestData());

				//gps 데이터 기다리는 시간 설정

				gpsNetItem = new ActionItemGps(AActivity.m_Con,inflater, "네트워크 좌표 사용", globalState.gpsnet,
						new RadioGroup.OnCheckedChangeListener() {
							public void onCheckedChanged(RadioGroup group,int checkedId) {
								boolean on = checkRadio(group);
								if (on) {
									globalState.gpsnet = true;
								} else {
									// Turning network coordinates off also drops the cached
									// networkLocationOld and resets gpsnetstatus to "0".
									globalState.gpsnet = false;
									GpsTracker.getInstance(null).networkLocationOld = null;
									globalState.gpsnetstatus = "0";
								}
							}
						},Adapter );

				settingDialog.addActionItem(gpsNetItem);

				settingDialog.setAnimStyle(4);
			}

			// Runs on every show, so the radio matches gpsnet even if it changed while the popup
			// was hidden.
			if (gpsNetItem != null) {
				gpsNetItem.reset(globalState.gpsnet);
			}

			settingDialog.show();

		}
	}
}
