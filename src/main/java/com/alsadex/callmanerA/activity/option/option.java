/*
 * Builds an Android settings screen as a vertical list of collapsible sections inside a scroll
 * view; each section is a header row and a panel whose mainlay height toggles between 0 and a
 * scaled height when tapped. onCreate builds the sections in screen order. The build methods share
 * the tracksView container, the keyArray buffer and the AppSettings singleton that the controls
 * write into. Map, navigation and sound choices are saved to SharedPreferences as soon as they
 * change. Key, font, color and display options are pushed to settings.callmanerinstance and to
 * several preference files in onPause. The context field must be set, as onCreate does early,
 * before any build method whose listeners use it.
 */
package com.alsadex.callmanerA.activity.option;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerApplication;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.activity.menu.mapmypos;
import com.alsadex.callmanerA.data.adapter.KeyAdapter;
import com.alsadex.callmanerA.util.CommonUtil;
import com.alsadex.callmanerA.util.MapNaviLauncher;
import com.alsadex.callmanerA.util.control.ColorSlider;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each section is added to tracksView in the order its build method runs, so calls in onCreate
 * decide the on-screen order of sections.
 */
public class option extends Activity {
	public boolean checkvolumfirst = true;
	private ViewGroup tracksView;
	/**
	 * Each map holds key/label pairs read from a string array; LinkedHashMap keeps the array
	 * order, so the spinner lists entries in resource order.
	 */
	private final LinkedHashMap<String, String> bachaKeyMap = new LinkedHashMap<String, String>();
	private final LinkedHashMap<String, String> soundKeyMap = new LinkedHashMap<String, String>();
	private final LinkedHashMap<String, String> mapKeyMap = new LinkedHashMap<String, String>();
	private final LinkedHashMap<String, String> naviKeyMap = new LinkedHashMap<String, String>();
	TextView fontPreviewText = null;
	/**
	 * Shared state singleton, used here for its sound manager when previewing sounds.
	 */
	public CallManerState CallData = CallManerState.getInstance();
	AppSettings settings = AppSettings.getInstance();
	/**
	 * Scratch buffer reused by every build method that loads a key array; it holds only the array
	 * most recently loaded.
	 */
	String keyArray[];

	/**
	 * Adds the map-app section: a header row, then a panel with a spinner of map apps and a radio
	 * choice between always showing a popup and launching the chosen app.
	 */
	public void SelectorderMap(LayoutInflater inflater) {
		mapLayout = adddefaultView(inflater, "기본 지도앱", "배차화면에서 '출발지 찾기' 및 '출도 경로보기' 선택 시 실행되는 앱을 설정합니다.");
		// The listener reads the mapLayout field when clicked, not when created; by then the field
		// points to the options panel inflated below, so the tap opens and closes that panel
		// rather than the header.
		mapLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout.LayoutParams soundParam = (LinearLayout.LayoutParams) mapLayout.findViewById(R.id.mainlay).getLayoutParams();
				if (soundParam.height > 0) {
					soundParam.height = 0;
				} else {
					// Collapsed panels have height 0, so any positive height means open; 350 - 240
					// gives an open height of 110 before scaling by getYScale.
					soundParam.height = CallManerState.getInstance()
							.getYScale(350 - 240);
				}
				mapLayout.setLayoutParams(soundParam);
				(scrollView).smoothScrollBy(0, scrollView.getHeight());
			}
		});
		tracksView.addView(mapLayout);
		// The field is reassigned here, after the header was added; later code and the listeners
		// above all refer to this panel.
		mapLayout = (LinearLayout) inflater.inflate(R.layout.optionmaptype,
				null);
		OnItemSelectedListener orderselectMap = new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				LinearLayout.LayoutParams soundParam = (LinearLayout.LayoutParams) mapLayout.findViewById(R.id.mainlay).getLayoutParams();
				final String map = (String) parent.getItemAtPosition(pos);
				// The panel is collapsed while it is being built, so a selection callback the
				// spinner delivers during setup is ignored; only picks made with the panel open
				// are stored and checked.
				if (soundParam.height > 0){
					settings.selectMap = map;
					SharedPreferences pref = getSharedPreferences("selectordermap" + settings.appgubun, MODE_PRIVATE);
					SharedPreferences.Editor edit = pref.edit();
					edit.putString("selectordermapApp", map);
					edit.commit();

					// Runs after the choice is saved, so the stored value is already updated when
					// MapNaviLauncher inspects the chosen app.
					MapNaviLauncher.CheckMapApp(context, map);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		};
		keyArray = getResources().getStringArray(R.array.mapKey);
		// Entries pair up as key at even index and label at the next odd index; a length of 6
		// yields 3 entries, and a trailing odd element is dropped by the integer division.
		for (int ii = 0; ii < keyArray.length / 2; ii++) {
			mapKeyMap.put(keyArray[ii * 2], keyArray[ii * 2 + 1]);
		}
		// Selects the spinner entry that equals settings.selectMap, leaving the default selection
		// when nothing matches.
		addspinnerView(inflater, mapLayout.findViewById(R.id.defaultmap),
				mapKeyMap, 24, settings.selectMap, orderselectMap);
		// Starts the panel collapsed; this also makes the guard in the spinner listener above skip
		// setup-time selections.
		LinearLayout.LayoutParams soundParam = (LinearLayout.LayoutParams) mapLayout.findViewById(R.id.mainlay).getLayoutParams();
		soundParam.height = 0;
		mapLayout.setLayoutParams(soundParam);

		// Must run after addspinnerView, because the radio listener enables or disables that
		// spinner. Since the listener is attached before the initial check is set, it fires once
		// during setup, which sets the spinner's enabled state and background to match the saved
		// popup flag.
		addRadio(inflater, mapLayout.findViewById(R.id.radiogroup), "기본 지도앱", "항상 팝업", "선택앱 실행", settings.isSelectMapShowPopup, new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The first radio button means "always popup", so true greys out the spinner,
				// which has no effect in that mode.
				settings.isSelectMapShowPopup = checkRadio(group);
				if(settings.isSelectMapShowPopup) {
					((Spinner)mapLayout.findViewById(R.id.slist_complex_title)).setEnabled(false);
					((Spinner)mapLayout.findViewById(R.id.slist_complex_title)).setBackgroundResource(R.drawable.disablespiner);
				}
				else {
					((Spinner)mapLayout.findViewById(R.id.slist_complex_title)).setEnabled(true);
					((Spinner)mapLayout.findViewById(R.id.slist_complex_title)).setBackgroundResource(R.drawable.dong);
				}

				// Uses the same preference file as the chosen map app, with a separate key for the
				// popup flag.
				SharedPreferences pref = getSharedPreferences("selectordermap" + settings.appgubun, MODE_PRIVATE);
				SharedPreferences.Editor edit = pref.edit();
				edit.putBoolean("isSelectordermapShowPopup", settings.isSelectMapShowPopup);
				edit.commit();
			}
		});
		tracksView.addView(mapLayout);
	}

	/**
	 * Same structure as SelectorderMap, reusing the map-type panel layout with a different title,
	 * the navigation key array and the navigation preference keys.
	 */
	public void SelectorderNavi(LayoutInflater inflater) {
		naviLayout = adddefaultView(inflater, "기본 내비앱", "배차화면에서 '길안내' 선택 시 실행되는 앱을 설정합니다.");
		naviLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout.LayoutParams soundParam = (LinearLayout.LayoutParams) naviLayout.findViewById(R.id.mainlay).getLayoutParams();
				if (soundParam.height > 0) {
					soundParam.height = 0;
				} else {
					soundParam.height = CallManerState.getInstance()
							.getYScale(350 - 240);
				}
				naviLayout.setLayoutParams(soundParam);
				(scrollView).smoothScrollBy(0, scrollView.getHeight());
			}
		});
		tracksView.addView(naviLayout);
		// As in the map section, the header's click listener reads naviLayout at click time and so
		// toggles this panel.
		naviLayout = (LinearLayout) inflater.inflate(R.layout.optionmaptype,
				null);
		((TextView) naviLayout.findViewById(R.id.title)).setText("기본 내비앱");

		OnItemSelectedListener orderselectNavi = new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int pos, long id) {
				LinearLayout.LayoutParams soundParam = (LinearLayout.LayoutParams) naviLayout
						.findViewById(R.id.mainlay).getLayoutParams();
				final String navi = (String) parent.getItemAtPosition(pos);
				// Ignores selections made while the panel is collapsed, including the one
				// delivered during setup.
				if (soundParam.height > 0) {

					settings.selectNavi = navi;
					// Shares the selectordermap file with the map section; only the key name
					// separates the two choices.
					SharedPreferences pref = getSharedPreferences("selectordermap"+ settings.appgubun, MODE_PRIVATE);
					SharedPreferences.Editor edit = pref.edit();
					edit.putString("selectordernaviApp", navi);
					edit.commit();

					MapNaviLauncher.CheckNaviApp(context, navi);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		};
		// Reuses keyArray, overwriting the map keys loaded earlier; by this point those are
		// already copied into mapKeyMap.
		keyArray = getResources().getStringArray(R.array.naviKey);
		for (int ii = 0; ii < keyArray.length / 2; ii++) {
			naviKeyMap.put(keyArray[ii * 2], keyArray[ii * 2 + 1]);
		}
		addspinnerView(inflater, naviLayout.findViewById(R.id.defaultmap),
				naviKeyMap, 24, settings.selectNavi, orderselectNavi);
		LinearLayout.LayoutParams soundParam = (LinearLayout.LayoutParams) naviLayout
				.findViewById(R.id.mainlay).getLayoutParams();
		soundParam.height = 0;
		naviLayout.setLayoutParams(soundParam);

		// Attached before the initial check, so it runs once at build time and applies the saved
		// popup flag to the spinner.
		addRadio(inflater, naviLayout.findViewById(R.id.radiogroup), "기본 내비앱", "항상 팝업", "선택앱 실행", settings.isSelectNaviShowPopup, new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				settings.isSelectNaviShowPopup = checkRadio(group);
				if(settings.isSelectNaviShowPopup) {
					((Spinner)naviLayout.findViewById(R.id.slist_complex_title)).setEnabled(false);
					((Spinner)naviLayout.findViewById(R.id.slist_complex_title)).setBackgroundResource(R.drawable.disablespiner);
				}
				else {
					((Spinner)naviLayout.findViewById(R.id.slist_complex_title)).setEnabled(true);
					((Spinner)naviLayout.findViewById(R.id.slist_complex_title)).setBackgroundResource(R.drawable.dong);
				}

				SharedPreferences pref = getSharedPreferences("selectordermap" + settings.appgubun, MODE_PRIVATE);
				SharedPreferences.Editor edit = pref.edit();
				edit.putBoolean("isSelectordernaviShowPopup", settings.isSelectNaviShowPopup);
				edit.commit();
			}
		});

		tracksView.addView(naviLayout);
	}

	/**
	 * Fields holding section headers and panels that click listeners reach after the build methods
	 * return.
	 */
	View mapLayout = null;
	View naviLayout = null;

	LinearLayout gpsLayout = null;
	LinearLayout spareLayout = null;

	LinearLayout colorLayout = null;

	LinearLayout batchaLayout = null;
	ScrollView scrollView = null;
	View batchaItem = null;
	View soundLayout = null;

	View spareViewU = null;

	View colorItem = null;
	View baechaTypeLayout = null;

	View spareViewX = null;
	View spareViewY = null;
	View chadanLayout = null;
	View loadingLayout = null;
	View popupLayout = null;

	View spareViewC = null;
	View spareViewD = null;
	View spareViewE = null;

	/**
	 * Wires six palette swatches inside viewgroup to one listener that loads a preset color into
	 * the sliders and the preview.
	 */
	public void addColorView(LayoutInflater inflater, View viewgroup) {
		OnClickListener colorListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Zero is the "no match" marker; Color.parseColor returns an opaque ARGB value,
				// which is never 0, so any of the six swatches passes the check below.
				int rgb = 0;
				if (v.getId() == R.id.color) {
					rgb = Color.parseColor("#FFCFB9");
				}
				else if (v.getId() == R.id.color1) {
					rgb = Color.parseColor("#DCFEBA");
				}
				else if (v.getId() == R.id.color2) {
					rgb = Color.parseColor("#BAFEE8");
				}
				else if (v.getId() == R.id.color3) {
					rgb = Color.parseColor("#BADEFE");
				}
				else if (v.getId() == R.id.color4) {
					rgb = Color.parseColor("#C4B9FF");
				}
				else if (v.getId() == R.id.color5) {
					rgb = Color.parseColor("#FEBAD6");
				}
				if (rgb != 0) {
					// Splits the color into channels, e.g. #FFCFB9 gives 255, 207 and 185 for red,
					// green and blue; the alpha byte is dropped by the masks.
					colorval[0] = (rgb >> 16) & 0xff;
					colorval[1] = (rgb >> 8) & 0xff;
					colorval[2] = (rgb) & 0xff;

					setcolor();

					// Moves the sliders to match the chosen swatch, so later slider drags start
					// from the preset.
					sliderR.setProgress(colorval[0]);
					sliderG.setProgress(colorval[1]);
					sliderB.setProgress(colorval[2]);

				}

			}
		};
		viewgroup.findViewById(R.id.color).setOnClickListener(colorListener);
		viewgroup.findViewById(R.id.color1).setOnClickListener(colorListener);
		viewgroup.findViewById(R.id.color2).setOnClickListener(colorListener);
		viewgroup.findViewById(R.id.color3).setOnClickListener(colorListener);
		viewgroup.findViewById(R.id.color4).setOnClickListener(colorListener);
		viewgroup.findViewById(R.id.color5).setOnClickListener(colorListener);

	}

	/**
	 * Inflates a standalone radio row with a title, a subtitle and two labelled buttons, and
	 * returns it without adding it to a parent.
	 */
	public View addRadio(LayoutInflater inflater, final String title,
						 final String title1, final String title2, final String title3,
						 boolean value, RadioGroup.OnCheckedChangeListener listener) {
		LinearLayout item = (LinearLayout) inflater.inflate(R.layout.action_item_radioset, null);
		((TextView) item.findViewById(R.id.title)).setText(title);
		((TextView) item.findViewById(R.id.titlesub)).setText(title1);
		RadioButton toggle = (RadioButton) item.findViewById(R.id.toggle);
		RadioButton radio1 = (RadioButton) item.findViewById(R.id.toggle1);
		toggle.setText(title2);
		radio1.setText(title3);
		RadioGroup radiogroup = (RadioGroup) item.findViewById(R.id.radiogroup);
		// The listener is set before the initial check, so it is called once right away with the
		// starting state.
		radiogroup.setOnCheckedChangeListener(listener);
		// true checks the first button; checkRadio reads that button back as true, so the boolean
		// round-trips.
		if (value) {
			toggle.setChecked(true);
		} else {
			radio1.setChecked(true);
		}
		return item;
	}

	/**
	 * Same wiring as the other addRadio, applied to a radio group already inside an inflated
	 * layout; the title argument is not used for display here.
	 */
	public void addRadio(LayoutInflater inflater, View item, final String title,
						 final String title2, final String title3, boolean value,
						 RadioGroup.OnCheckedChangeListener listener) {
		RadioButton toggle = (RadioButton) item.findViewById(R.id.toggle);
		RadioButton radio1 = (RadioButton) item.findViewById(R.id.toggle1);
		toggle.setText(title2);
		radio1.setText(title3);
		RadioGroup radiogroup = (RadioGroup) item.findViewById(R.id.radiogroup);
		radiogroup.setOnCheckedChangeListener(listener);
		if (value) {
			toggle.setChecked(true);
		} else {
			radio1.setChecked(true);
		}
	}


	/**
	 * Inflates a titled seek-bar row with the given maximum and starting progress and returns it
	 * unattached.
	 */
	public View addSeekView(LayoutInflater inflater, final String title,
							int defaultvalue, int maxvalue, OnSeekBarChangeListener listener) {
		LinearLayout item = (LinearLayout) inflater.inflate(R.layout.action_item_seek, null);
		((TextView) item.findViewById(R.id.title)).setText(title);
		SeekBar seekbar = (SeekBar) item.findViewById(R.id.seekBar1);
		seekbar.setMax(maxvalue);
		seekbar.setProgress(defaultvalue);
		seekbar.setOnSeekBarChangeListener(listener);
		return item;
	}

	/**
	 * Inflates a titled seek-bar row exactly as addSeekView does and returns it unattached.
	 */
	public View coloraddSeekView(LayoutInflater inflater, final String title,
								 int defaultvalue, int maxvalue, SeekBar colorseek,
								 OnSeekBarChangeListener listener) {

		LinearLayout item = (LinearLayout) inflater.inflate(R.layout.action_item_seek, null);
		((TextView) item.findViewById(R.id.title)).setText(title);
		SeekBar seekbar = (SeekBar) item.findViewById(R.id.seekBar1);
		seekbar.setMax(maxvalue);
		seekbar.setProgress(defaultvalue);
		seekbar.setOnSeekBarChangeListener(listener);

		return item;
	}

	/**
	 * Inflates a header row with a title and subtitle; callers attach their own click handling and
	 * add it to tracksView.
	 */
	public View adddefaultView(LayoutInflater inflater, final String title,
							   final String subtitle) {
		LinearLayout item = (LinearLayout) inflater.inflate(R.layout.action_itemoption, null);
		((TextView) item.findViewById(R.id.title)).setText(title);
		((TextView) item.findViewById(R.id.titlesub)).setText(subtitle);
		return item;
	}

	/**
	 * Fills the spinner inside item from map and selects the entry whose text equals the integer
	 * select.
	 */
	public void addspinnerView(LayoutInflater inflater, View item,
							   Map<String, String> map, int select, OnItemSelectedListener listener) {
		KeyAdapter adp = new KeyAdapter(this, map);
		Spinner spinner = (Spinner) item.findViewById(R.id.slist_complex_title);
		spinner.setOnItemSelectedListener(listener);
		spinner.setAdapter(adp);
		// Runs after setAdapter, since the position search needs the adapter's items.
		setSpinnerpos(spinner, select);
	}
	/**
	 * Variant that passes val to KeyAdapter and selects by string; the map and navigation sections
	 * call it with 24.
	 */
	public void addspinnerView(LayoutInflater inflater, View item, Map<String, String> map, int val, String select, OnItemSelectedListener listener) {
		KeyAdapter adp = new KeyAdapter(this, map, val);
		Spinner spinner = (Spinner) item.findViewById(R.id.slist_complex_title);
		spinner.setOnItemSelectedListener(listener);
		spinner.setAdapter(adp);
		setSpinnerpos(spinner, select);
	}

	/**
	 * Adds the key-assignment section with three spinners, one for each of BACHA, VLUMUP and
	 * VLUMDOWN, all drawn from the same key map.
	 */
	public void baechaKey(LayoutInflater inflater) {
		batchaItem = adddefaultView(inflater, "배차키설정", "배차 키로 사용한 버튼을 설정한다.");
		// This section keeps the header and panel in separate fields, so the listener toggles
		// batchaLayout directly.
		batchaItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout.LayoutParams soundParam = (LinearLayout.LayoutParams) batchaLayout
						.findViewById(R.id.mainlay).getLayoutParams();
				if (soundParam.height > 0) {
					soundParam.height = 0;
				} else {
					soundParam.height = CallManerState.getInstance()
							.getYScale(160);
				}
				batchaLayout.setLayoutParams(soundParam);
				(scrollView).smoothScrollBy(0, scrollView.getHeight());
			}
		});
		tracksView.addView(batchaItem);

		batchaLayout = (LinearLayout) inflater.inflate(R.layout.optionbatchatype, null);
		OnItemSelectedListener oBacha = new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int pos, long id) {
				// Spinner items are numeric strings; a non-numeric entry would throw
				// NumberFormatException here.
				int key = Integer.parseInt((String) parent.getItemAtPosition(pos));
				if (checkKey(1, key))
					settings.BACHA = key;
				else {
					// On a clash the spinner falls back to position 0 and the setting stays
					// unchanged; that reselection calls this listener again with the first entry.
					parent.setSelection(0);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		};
		OnItemSelectedListener oVumup = new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int pos, long id) {
				int key = Integer.parseInt((String) parent.getItemAtPosition(pos));
				if (checkKey(2, key))
					settings.VLUMUP = key;
				else {
					parent.setSelection(0);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		};
		OnItemSelectedListener oVumdown = new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int pos, long id) {
				int key = Integer.parseInt((String) parent.getItemAtPosition(pos));
				if (checkKey(3, key))
					settings.VLUMDOWN = key;
				else {
					parent.setSelection(0);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		};

		// Each (key, label) pair becomes one spinner entry; the same map backs all three spinners.
		keyArray = getResources().getStringArray(R.array.funkKey);
		for (int ii = 0; ii < keyArray.length / 2; ii++) {
			bachaKeyMap.put(keyArray[ii * 2], keyArray[ii * 2 + 1]);

		}
		// Each spinner opens on the entry matching the stored key code, e.g. a stored 24 selects
		// the item "24".
		addspinnerView(inflater, batchaLayout.findViewById(R.id.bachakey),
				bachaKeyMap, settings.BACHA, oBacha);
		addspinnerView(inflater, batchaLayout.findViewById(R.id.volumnup),
				bachaKeyMap, settings.VLUMUP, oVumup);
		addspinnerView(inflater, batchaLayout.findViewById(R.id.volumndown),
				bachaKeyMap, settings.VLUMDOWN, oVumdown);
		// Starts the key panel collapsed; the header tap expands it to a scaled height of 160.
		LinearLayout.LayoutParams soundParam = (LinearLayout.LayoutParams) batchaLayout
				.findViewById(R.id.mainlay).getLayoutParams();
		soundParam.height = 0;
		batchaLayout.setLayoutParams(soundParam);
		tracksView.addView(batchaLayout);

	}


	ColorSlider sliderR;
	ColorSlider sliderG;
	ColorSlider sliderB;
	/**
	 * Current red, green and blue channels, 0 to 255 each, for whichever color colorcheck selects;
	 * the sliders, palette and radio all write here before calling setcolor.
	 */
	public int colorval[] = new int[4];
	/**
	 * true edits the list background color and alpha; false edits the default order text color.
	 */
	public boolean colorcheck = true;
	/**
	 * Set to this activity in onCreate; the listeners and SoundPlayTask use it.
	 */
	Context context = null;

	/**
	 * Plays a sound preview off the UI thread so that the spinner stays responsive.
	 */
	private class SoundPlayTask extends AsyncTask<Integer, Integer, Integer> {
		Context context = null;

		public SoundPlayTask(Context s) {
			context = s;
		}

		@Override
		protected Integer doInBackground(Integer... soundId) {
			try {
				// Only the first id is played; playback errors are reported through Errorsend
				// instead of crashing the task.
				CallData.getmSoundManager().playSound(soundId[0], 15.0F);
				// Keeps the task alive for a second after starting playback; with AsyncTask's
				// default serial executor, this spaces out back-to-back previews.
				android.os.SystemClock.sleep(1000);
			} catch (Exception e) {
				CallManerState.Errorsend("1", e.toString(), null, false);
			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {

		}
	}

	/**
	 * Adds the sound section with five spinners, each picking the sound id for one event, playing
	 * a preview and saving the choice at once.
	 */
	public void ordersound(final LayoutInflater inflater) {
		soundLayout = adddefaultView(inflater, "소리설정", "콜마너 소리를 설정한다.");
		soundLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout.LayoutParams soundParam = (LinearLayout.LayoutParams) soundLayout
						.findViewById(R.id.mainlay).getLayoutParams();
				if (soundParam.height > 0) {
					soundParam.height = 0;
				} else {
					soundParam.height = CallManerState.getInstance()
							.getYScale(242 + 33);
				}
				soundLayout.setLayoutParams(soundParam);
				(scrollView).smoothScrollBy(0, scrollView.getHeight());

			}
		});
		tracksView.addView(soundLayout);

		// Reassigned after the header is added, so the header's click listener toggles this panel.
		soundLayout = (LinearLayout) inflater.inflate(R.layout.optionsounndtype,
				null);

		OnItemSelectedListener neworder = new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int pos, long id) {
				// Items are numeric sound ids, parsed the same way as the key spinners.
				int sound = Integer.parseInt((String) parent.getItemAtPosition(pos));
				// Acts only on a change; when the spinner reports the already stored sound during
				// setup, nothing plays and nothing is written.
				if (settings.newordersound != sound) {
					settings.newordersound = sound;
					new SoundPlayTask(context).execute(sound);
					// All five sound choices share the newmanersound file under separate keys.
					SharedPreferences pref = context.getSharedPreferences("newmanersound", MODE_PRIVATE);
					SharedPreferences.Editor edit = pref.edit();
					edit.putInt("newordersound", settings.newordersound);
					edit.commit();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		};

		OnItemSelectedListener onebecha = new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int pos, long id) {
				int sound = Integer.parseInt((String) parent.getItemAtPosition(pos));
				if (settings.nbechasound != sound) {
					settings.nbechasound = sound;
					new SoundPlayTask(context).execute(sound);
					SharedPreferences pref = context.getSharedPreferences("newmanersound", MODE_PRIVATE);
					SharedPreferences.Editor edit = pref.edit();
					edit.putInt("nbechasound", settings.nbechasound);
					edit.commit();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		};

		OnItemSelectedListener acceptdistance = new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int pos, long id) {
				int sound = Integer.parseInt((String) parent.getItemAtPosition(pos));
				if (settings.distbaechasound != sound) {
					settings.distbaechasound = sound;
					new SoundPlayTask(context).execute(sound);
					SharedPreferences pref = context.getSharedPreferences("newmanersound", MODE_PRIVATE);
					SharedPreferences.Editor edit = pref.edit();
					edit.putInt("distbaechasound", settings.distbaechasound);
					edit.commit();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		};

		OnItemSelectedListener smartorder = new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int pos, long id) {
				int sound = Integer.parseInt((String) parent.getItemAtPosition(pos));
				if (settings.smartbaechasound != sound) {
					settings.smartbaechasound = sound;
					new SoundPlayTask(context).execute(sound);
					SharedPreferences pref = context.getSharedPreferences("newmanersound", MODE_PRIVATE);
					SharedPreferences.Editor edit = pref.edit();
					edit.putInt("smartbaechasound", settings.smartbaechasound);
					edit.commit();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		};

		OnItemSelectedListener pickup = new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int pos, long id) {
				int sound = Integer.parseInt((String) parent.getItemAtPosition(pos));
				if (settings.pickupsound != sound) {
					settings.pickupsound = sound;
					new SoundPlayTask(context).execute(sound);
					SharedPreferences pref = context.getSharedPreferences("newmanersound", MODE_PRIVATE);
					SharedPreferences.Editor edit = pref.edit();
					edit.putInt("pickupsound", settings.pickupsound);
					edit.commit();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		};

		// Loads the sound key array into keyArray, replacing its previous contents, and pairs it
		// into soundKeyMap.
		keyArray = getResources().getStringArray(R.array.soundKey);
		for (int ii = 0; ii < keyArray.length / 2; ii++) {
			soundKeyMap.put(keyArray[ii * 2], keyArray[ii * 2 + 1]);

		}
		addspinnerView(inflater, soundLayout.findViewById(R.id.neworder),
				soundKeyMap, settings.newordersound, neworder);
		addspinnerView(inflater, soundLayout.findViewById(R.id.orderbecha),
				soundKeyMap, settings.nbechasound, onebecha);
		addspinnerView(inflater, soundLayout.findViewById(R.id.distorder),
				soundKeyMap, settings.distbaechasound, acceptdistance);
		addspinnerView(inflater, soundLayout.findViewById(R.id.smartorder),
				soundKeyMap, settings.smartbaechasound, smartorder);
		addspinnerView(inflater, soundLayout.findViewById(R.id.pickup),
				soundKeyMap, settings.pickupsound, pickup);
		// Starts the sound panel collapsed; the header expands it to a scaled 242 + 33 = 275.
		LinearLayout.LayoutParams soundParam = (LinearLayout.LayoutParams) soundLayout.findViewById(R.id.mainlay)
				.getLayoutParams();
		soundParam.height = 0;
		soundLayout.setLayoutParams(soundParam);
		tracksView.addView(soundLayout);

	}

	/**
	 * Combines colorval into one opaque color, stores it in the setting chosen by colorcheck and
	 * updates the preview text to match.
	 */
	public void setcolor() {
		int rgb = Color.rgb(colorval[0], colorval[1], colorval[2]);

		if (colorcheck) {
			settings.bgColor = rgb;
			fontPreviewText.setBackgroundColor(rgb);
			// Reapplies settings.bgAlpha after each background change so the preview keeps the
			// chosen transparency.
			fontPreviewText.getBackground().setAlpha(settings.bgAlpha);

		} else {
			// In text-color mode only ordercolor and the preview's text change; alpha plays no
			// part.
			settings.ordercolor = rgb;
			fontPreviewText.setTextColor(rgb);

		}

	}

	/**
	 * Builds the whole screen once: the fixed device info, then each section in display order.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.option);
		tracksView = (ViewGroup) findViewById(R.id.tracks);

		scrollView = (ScrollView) findViewById(R.id.scroller);
		// Must precede the build calls below, since their listeners pass context to
		// SharedPreferences, MapNaviLauncher and SoundPlayTask.
		context = this;

		final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		baechaKey(inflater);
		ordersound(inflater);

		// Assumes getSplitTellNo returns at least three parts; the number is shown as
		// part-part-part.
		String [] phonenumber = CommonUtil.getSplitTellNo(CallManerApplication.PHONE_NUMBER);
		TextView tellnumber = (TextView)findViewById(R.id.phonval);
		tellnumber.setText(phonenumber[0] + "-" + phonenumber[1] + "-" + phonenumber[2]);
		((TextView)findViewById(R.id.pdainfo)).setText(Build.DEVICE);

		LinearLayout fontsetup = (LinearLayout) inflater.inflate(
				R.layout.action_item, null);
		// Preview row showing the stored font size, text color, background color, alpha and row
		// height; setcolor keeps it in sync.
		fontPreviewText = (TextView) fontsetup.findViewById(R.id.title);
		fontPreviewText.setText("폰트 확인");
		fontPreviewText.setTextSize(settings.FONT_SIZE);
		fontPreviewText.setTextColor(settings.ordercolor);
		fontPreviewText.setBackgroundColor(settings.bgColor);
		fontPreviewText.getBackground().setAlpha(settings.bgAlpha);
		fontPreviewText.getLayoutParams().height = settings.FONT_HIGHT;
		tracksView.addView(fontsetup);

		// Color section: a header, then a panel with R, G, B and A sliders, a background-or-text
		// radio and a preset palette.
		colorItem = adddefaultView(inflater, "색상 설정",
				"오더리스트의 배경색상및 기본오더 폰트색상설정");
		tracksView.addView(colorItem);
		colorLayout = (LinearLayout) inflater.inflate(R.layout.optionbgcolor,
				null);
		tracksView.addView(colorLayout);
		colorItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				LinearLayout.LayoutParams colorParam = (LinearLayout.LayoutParams) colorLayout.findViewById(R.id.mainlay)
						.getLayoutParams();

				if (colorParam.height > 0) {
					colorParam.height = 0;
				} else {
					// Opens the color panel to a scaled height of 350.
					colorParam.height = CallManerState.getInstance()
							.getYScale(350);
				}
				colorLayout.setLayoutParams(colorParam);
				(scrollView).smoothScrollBy(0, scrollView.getHeight());

			}
		});
		LinearLayout.LayoutParams colorParam = (LinearLayout.LayoutParams) colorLayout.findViewById(R.id.mainlay)
				.getLayoutParams();
		colorParam.height = 0;
		colorLayout.setLayoutParams(colorParam);
		// Each channel slider writes its channel into colorval and recolors the target at once;
		// they start from colorval, which holds 0s until a swatch or the radio fills it.
		sliderR = new ColorSlider(context,
				colorLayout.findViewById(R.id.bgR), "R", colorval[0], 255, 0) {

			@Override
			public void onprogresschange(SeekBar seekBar, int progress,
										 boolean fromUser) {
				colorval[0] = progress;
				setcolor();
			}
		};
		sliderG = new ColorSlider(context,
				colorLayout.findViewById(R.id.bgG), "G", colorval[1], 255, 0) {

			@Override
			public void onprogresschange(SeekBar seekBar, int progress,
										 boolean fromUser) {
				colorval[1] = progress;
				setcolor();
			}
		};
		sliderB = new ColorSlider(context,
				colorLayout.findViewById(R.id.bgB), "B", colorval[2], 255, 0) {

			@Override
			public void onprogresschange(SeekBar seekBar, int progress,
										 boolean fromUser) {
				colorval[2] = progress;
				setcolor();
			}
		};

		// Alpha starts from the stored bgAlpha and applies only in background mode; in text mode
		// the slider moves but no setting changes.
		ColorSlider sliderA = new ColorSlider(context,
				colorLayout.findViewById(R.id.bgA), "A", settings.bgAlpha,
				255, 0) {

			@Override
			public void onprogresschange(SeekBar seekBar, int progress,
										 boolean fromUser) {
				if (colorcheck) {
					settings.bgAlpha = progress;
					setcolor();
				}
			}
		};

		// The first button means background; the listener, which also fires once at build time,
		// loads the target's stored color into colorval and the sliders.
		addRadio(inflater, colorLayout.findViewById(R.id.radiogroup),
				"색상 설정", "배경색", "기본 오더 색", colorcheck,
				new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						colorcheck = checkRadio(group);
						// Extracts channels from the stored ARGB value the same way as the
						// palette, e.g. 0xFFBADEFE gives 186, 222 and 254.
						if (colorcheck) {
							int rgb = settings.bgColor;
							colorval[0] = (rgb >> 16) & 0xff;
							colorval[1] = (rgb >> 8) & 0xff;
							colorval[2] = (rgb) & 0xff;

						} else {
							int rgb = settings.ordercolor;
							colorval[0] = (rgb >> 16) & 0xff;
							colorval[1] = (rgb >> 8) & 0xff;
							colorval[2] = (rgb) & 0xff;
						}
						// Sliders are moved after colorval is filled, so they show the color of
						// the newly chosen target.
						sliderR.setProgress(colorval[0]);
						sliderG.setProgress(colorval[1]);
						sliderB.setProgress(colorval[2]);
					}
				});

		// Palette clicks share colorval and the sliders set up above, so this call must follow the
		// slider creation.
		addColorView(inflater, colorLayout.findViewById(R.id.colorpalet));
		SelectorderMap(inflater);
		SelectorderNavi(inflater);
		setchadanpos(inflater);
		setBaechaType(inflater);
		setbaechaview(inflater);
		setlodingaview(inflater);

		// The GPS header is created and added before gpsLayout exists; its click listener reads
		// the field only when tapped, after gpsLayout is assigned below.
		View gpsItem = adddefaultView(inflater, "GPS 수신확인", "GPS 수신좌표를 맵상에서 확인한다.");
		tracksView.addView(gpsItem);
		gpsItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout.LayoutParams gpsparam = (LinearLayout.LayoutParams) gpsLayout.findViewById(R.id.mainlay).getLayoutParams();
				if (gpsparam.height > 0) {
					gpsparam.height = 0;
				} else {
					// Opens the GPS panel to a scaled 140 - 80 = 60, enough for its single button.
					gpsparam.height = CallManerState.getInstance().getYScale(140 - 80);
				}
				gpsLayout.setLayoutParams(gpsparam);
				(scrollView).smoothScrollBy(0, scrollView.getHeight());
			}
		});

		// The panel's button opens the mapmypos screen through the flag-setting startActivity
		// overload at the end of this class.
		gpsLayout = (LinearLayout) inflater.inflate(R.layout.action_item_btn, null);
		gpsLayout.findViewById(R.id.showbtn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(mapmypos.class);
			}
		});

		LinearLayout.LayoutParams gpsparam = (LinearLayout.LayoutParams) gpsLayout.findViewById(R.id.mainlay).getLayoutParams();
		gpsparam.height = 0;
		gpsLayout.setLayoutParams(gpsparam);
		tracksView.addView(gpsLayout);

	}

	/**
	 * Clears the state's stored intent after the activity finishes.
	 */
	@Override
	public void finish() {
		super.finish();
		CallManerState.getInstance().setshowintent(null);
	}

	/**
	 * Saves on every pause, so changes reach the settings instance and preferences even if the
	 * screen is left without an explicit save.
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Booleans become ints (true 1, false 0) for updataoption; key codes, font values, colors
		// and sounds pass through unchanged.
		settings.callmanerinstance.updataoption(settings.BACHA,
				settings.VLUMUP, settings.VLUMDOWN, settings.FONT_SIZE,
				settings.FONT_HIGHT, settings.onetwo, (settings.isGpsButtonOn?1:0),
				(settings.longclick?1:0), (settings.isLoading?1:0),
				settings.bgColor, settings.bgSound, (settings.ispopup?1:0),
				settings.bachaSound);

		// File names are suffixed with appgubun, so each value is stored per appgubun; the popup
		// file below has no suffix.
		SharedPreferences alphaPref = getSharedPreferences(
				"alpha" + settings.appgubun, MODE_PRIVATE);
		final SharedPreferences.Editor alphaPreference = alphaPref.edit();
		alphaPreference.putInt("alpha", settings.bgAlpha);
		alphaPreference.commit();

		SharedPreferences pref = getSharedPreferences(
				"ordercolor" + settings.appgubun, MODE_PRIVATE);
		final SharedPreferences.Editor prefedit = pref.edit();
		prefedit.putInt("ordercolor", settings.ordercolor);
		prefedit.commit();

		SharedPreferences pref1 = getSharedPreferences(
				"distauto" + settings.appgubun, MODE_PRIVATE);
		final SharedPreferences.Editor prefedit1 = pref1.edit();
		// Stored as 1 for true and 2 for false, not 1/0 like the values passed above.
		prefedit1.putInt("distauto", settings.isDistAuto ? 1 : 2);
		prefedit1.commit();

		SharedPreferences pref2 = getSharedPreferences("popup", MODE_PRIVATE);
		final SharedPreferences.Editor prefedit2 = pref2.edit();
		prefedit2.putBoolean("bPop", settings.ispopup);
		prefedit2.commit();

	}

	/**
	 * Returns true only when the first button, R.id.toggle, is checked; any other button or no
	 * selection gives false.
	 */
	public boolean checkRadio(RadioGroup radioGroup) {
		int radioButtonId = radioGroup.getCheckedRadioButtonId();
		return radioButtonId == R.id.toggle;
	}

	/**
	 * uid picks the key being set: 1 for BACHA, 2 for VLUMUP, 3 for VLUMDOWN. val is checked
	 * against the other two keys.
	 */
	public boolean checkKey(int uid, int val) {
		boolean state = true;
		// Zero never clashes, so several keys may all be 0; both checks run, so one value can
		// raise two toasts.
		if (uid == 1 && val != 0) {
			if (val == settings.VLUMDOWN) {
				state = false;
				Toast.makeText(getApplicationContext(), "DOWN 키와 중복", Toast.LENGTH_SHORT).show();
			}

			if (val == settings.VLUMUP) {
				state = false;
				Toast.makeText(getApplicationContext(), "UP 키와 중복", Toast.LENGTH_SHORT).show();
			}
		}

		if (uid == 2 && val != 0) {
			if (val == settings.VLUMDOWN) {
				state = false;
				Toast.makeText(getApplicationContext(), "DOWN 키와 중복", Toast.LENGTH_SHORT).show();
			}

			if (val == settings.BACHA) {
				state = false;
				Toast.makeText(getApplicationContext(), "배차 키와 중복", Toast.LENGTH_SHORT).show();
			}
		}

		if (uid == 3 && val != 0) {
			if (val == settings.VLUMUP) {
				state = false;
				Toast.makeText(getApplicationContext(), "UP 키와 중복", Toast.LENGTH_SHORT).show();
			}

			if (val == settings.BACHA) {
				state = false;
				Toast.makeText(getApplicationContext(), "배차 키와 중복", Toast.LENGTH_SHORT).show();
			}
		}
		// false means val matches another key. Example: uid 2 with val 24 while BACHA is 24 shows
		// a toast and returns false, and the caller resets the spinner to position 0.
		return state;
	}

	/**
	 * Linear scan for the first item equal to s; with no match the selection is left as is. s must
	 * not be null.
	 */
	public void setSpinnerpos(Spinner spinner, String s) {

		int c = spinner.getCount();
		for (int i = 0; i < c; i++) {
			if (s.equals(spinner.getItemAtPosition(i))) {
				spinner.setSelection(i);
				break;
			}
		}
	}
	/**
	 * Converts val to its decimal text so it can be compared with spinner items, e.g. 24 matches
	 * the item "24".
	 */
	public void setSpinnerpos(Spinner spinner, int val) {
		int c = spinner.getCount();
		String s = String.valueOf(val);
		for (int i = 0; i < c; i++) {
			if (s.equals(spinner.getItemAtPosition(i))) {
				spinner.setSelection(i);
				break;
			}
		}
	}

	/**
	 * Block-button position section; the first button maps to settings.longclick true.
	 */
	public void setchadanpos(final LayoutInflater inflater) {
		chadanLayout = addRadio(inflater, "차단버튼위치", "차단 버튼 위치를 설정한다.", "왼쪽", "오른쪽", settings.longclick, new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				settings.longclick = checkRadio(group);
			}
		});
		// Only the titlevw part of the row toggles the panel, and the params are set back on
		// mainlay itself.
		chadanLayout.findViewById(R.id.titlevw).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout.LayoutParams valueParam = (LinearLayout.LayoutParams) chadanLayout.findViewById(R.id.mainlay).getLayoutParams();
				if (valueParam.height > 0) {
					valueParam.height = 0;
				} else {
					// Opens to a scaled 130 - 50 = 80, the height used by all four radio sections.
					valueParam.height = CallManerState.getInstance().getYScale(130 - 50);
				}
				chadanLayout.findViewById(R.id.mainlay).setLayoutParams(valueParam);
				(scrollView).smoothScrollBy(0, scrollView.getHeight());

			}

		});

		LinearLayout.LayoutParams valueParam = (LinearLayout.LayoutParams) chadanLayout.findViewById(R.id.mainlay).getLayoutParams();
		valueParam.height = 0;
		chadanLayout.findViewById(R.id.mainlay).setLayoutParams(valueParam);
		tracksView.addView(chadanLayout);

	}

	/**
	 * Dispatch-type section; settings.onetwo is an int, so the first button is 1 and the second is
	 * 0.
	 */
	public void setBaechaType(final LayoutInflater inflater) {
		baechaTypeLayout = addRadio(inflater, "배차방식", "배차 방식 을 설정한다.", "원터치", "투터치", settings.onetwo == 1, new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				settings.onetwo = checkRadio(group) ? 1 : 0;
			}
		});
		baechaTypeLayout.findViewById(R.id.titlevw).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout.LayoutParams valueParam = (LinearLayout.LayoutParams) baechaTypeLayout
						.findViewById(R.id.mainlay).getLayoutParams();
				if (valueParam.height > 0) {
					valueParam.height = 0;
				} else {
					valueParam.height = CallManerState.getInstance()
							.getYScale(130 - 50);
				}
				baechaTypeLayout.findViewById(R.id.mainlay).setLayoutParams(valueParam);
				(scrollView).smoothScrollBy(0, scrollView.getHeight());

			}

		});

		LinearLayout.LayoutParams valueParam = (LinearLayout.LayoutParams) baechaTypeLayout
				.findViewById(R.id.mainlay).getLayoutParams();
		valueParam.height = 0;
		baechaTypeLayout.findViewById(R.id.mainlay).setLayoutParams(valueParam);
		tracksView.addView(baechaTypeLayout);

	}

	/**
	 * Popup-versus-full-screen section writing settings.ispopup, which onPause saves to both
	 * updataoption and the popup file.
	 */
	public void setbaechaview(final LayoutInflater inflater) {
		popupLayout = addRadio(inflater, "배차 팝업설정", "배차시 팝업 설정", "팝업"
				, "전체화면", settings.ispopup, new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				settings.ispopup = checkRadio(group);
			}
		});

		popupLayout.findViewById(R.id.titlevw).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout.LayoutParams valueParam = (LinearLayout.LayoutParams) popupLayout.findViewById(R.id.mainlay).getLayoutParams();
				if (valueParam.height > 0) {
					valueParam.height = 0;
				} else {
					valueParam.height = CallManerState.getInstance().getYScale(130 - 50);
				}
				popupLayout.findViewById(R.id.mainlay).setLayoutParams(valueParam);
				// Scrolls to an absolute position (the scroll view's bottom edge plus the scaled
				// panel height) instead of scrolling by the view height as the other sections do.
				int left = tracksView.getLeft();
				int top = scrollView.getBottom();
				scrollView.smoothScrollTo(left, top + CallManerState.getInstance().getYScale(130 - 50));
			}
		});

		LinearLayout.LayoutParams valueParam = (LinearLayout.LayoutParams) popupLayout.findViewById(R.id.mainlay).getLayoutParams();
		valueParam.height = 0;
		popupLayout.findViewById(R.id.mainlay).setLayoutParams(valueParam);
		tracksView.addView(popupLayout);

	}

	/**
	 * Loading-bar section; settings.isLoading is passed to updataoption as 1 or 0 on pause.
	 */
	public void setlodingaview(final LayoutInflater inflater) {
		loadingLayout = addRadio(inflater, "로딩바설정", "로딩바 표시 여부를 설정한다.", "표시"
				, "표시안함", settings.isLoading, new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				settings.isLoading = checkRadio(group);
			}
		});

		loadingLayout.findViewById(R.id.titlevw).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinearLayout.LayoutParams valueParam = (LinearLayout.LayoutParams) loadingLayout.findViewById(R.id.mainlay).getLayoutParams();
				if (valueParam.height > 0) {
					valueParam.height = 0;
				} else {
					valueParam.height = CallManerState.getInstance().getYScale(130 - 50);
				}
				loadingLayout.findViewById(R.id.mainlay).setLayoutParams(valueParam);
				(scrollView).smoothScrollBy(0, scrollView.getHeight());
			}
		});

		LinearLayout.LayoutParams valueParam = (LinearLayout.LayoutParams) loadingLayout.findViewById(R.id.mainlay).getLayoutParams();
		valueParam.height = 0;
		loadingLayout.findViewById(R.id.mainlay).setLayoutParams(valueParam);
		tracksView.addView(loadingLayout);

	}

	/**
	 * Starts cls from the context field, so it needs onCreate to have run.
	 */
	public void startActivity(Class<?> cls) {
		Intent intent = new Intent(context, cls);
		// CLEAR_TOP with SINGLE_TOP reuses a running instance of the target on the task and closes
		// activities above it instead of stacking a new copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
}
