package com.alsadex.callmanerA.activity.order;

import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alsadex.callmanerA.activity.AppSettings;
import com.alsadex.callmanerA.activity.CallManerBaseActivity;
import com.alsadex.callmanerA.activity.CallManerState;
import com.alsadex.callmanerA.activity.ManerActivityListener;
import com.alsadex.callmanerA.activity.R;
import com.alsadex.callmanerA.data.ManerAdapterInfo;
import com.alsadex.callmanerA.data.order.OrderParser;
import app.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrdermapList extends CallManerBaseActivity implements ManerActivityListener, LocationListener {
	protected String radiusText;
	protected Handler handler;
	private GoogleMap googleMap;
	HeaderHolder headerHolder;
	TextView smartAutoText;
	TextView notiText;
	int locationMode;
	Button distToggleButton;
	public OrderParser ordertoken;
	private int emptyUpdateCount;
	TextView orderCountText;
	int baseOffset;
	private int maxSmartRange;
	private float distanceKm;
	private final String[] sortNames;
	AppSettings appSettings;
	int areaIndex;
	public ArrayList<ManerAdapterInfo> cmcomifo;
	public ArrayList<ManerAdapterInfo> cmcomifosub;
	public ArrayList<ManerAdapterInfo> cmcomifosub2;
	public HashMap<Marker, ManerAdapterInfo> makerdata;
	ArrayList<ManerAdapterInfo> distanceSortedList;
	protected int orderIndex;
	protected int autoBaechaMode;
	protected int refreshPeriod;
	CallManerState callmanerState;
	protected boolean refreshing;
	OrderMapHelper orderMapHelper;
	public int[] nViewData;
	public String[] strViewData;
	public boolean[] bDistorder;
	private MessageThread messageTask;
	TextView centerDistText;
	View mapPanel;
	View confeeLayout;
	View buttonPanel;
	Button changeButton;
	LatLng centerLatLng;
	double[] currentCoords;
	private com.google.android.gms.maps.model.c_2 workerMarker;
	CameraUpdate cameraUpdate;
	public boolean mapmovefirst;
	TextView workerCountText;
	double[] boundsCoords;
	List<Marker> markers;

//-------------------------------------------------------------------------------//

	public class HeaderHolder {
		TextView sortText = null;
		TextView endDateText = null;
		TextView distanceView = null;
		TextView addressView = null;
		RadioGroup optionGroup = null;
	}

//-------------------------------------------------------------------------------//

	public void setOrderList(ArrayList<ManerAdapterInfo> alist) {
		boolean bsound = false;
		if (strViewData[2] != null && !strViewData[2].equals("")) {
			String tempnoti = strViewData[2] + strViewData[1];
			if (strViewData[2].equals("=")) { 
				if (notiText.getText().toString().equals("")) {
					tempnoti = CallData.getNoticString() + "// " + CallData.getcacheString();
					notiText.setText(tempnoti);
				}						
			} else {
				CallData.setNoticString(strViewData[2]);
				CallData.setcacheStr(strViewData[1]);
				tempnoti = CallData.getNoticString() + "// " + CallData.getcacheString();
				notiText.setText(tempnoti);
				findViewById(R.id.shownotice).setVisibility(View.VISIBLE);
			}
			setMarqueeSpeed(notiText, 3, true);
			if (notiText != null) {
				notiText.setSelected(true);
			}
		} else {
			if (strViewData[2].equals("")) {
				findViewById(R.id.shownotice).setVisibility(View.GONE);
			}
		}

		try {
			if (alist != null && alist.size() > 0 && (nViewData[0] > 0 || nViewData[1] > 0)) {
				if (bDistorder[0]) {
					bsound = true;
					showmessagetask("근거리 배차 입니다..");
				} else if (nViewData[1] > 0) {
					bsound = true;
					if (appSettings.baechaType == 4) {
						appSettings.baechaType = 3;
					}
					showmessagetask("사무실 배차입니다..");
				} else {
					int cargo_listsize = alist.size();
					int manerlistsize = 0;
	
					if (cmcomifo != null) {
						manerlistsize = cmcomifo.size();
					}
	
					if (cargo_listsize > manerlistsize) {
						bsound = true;
					} else {
						for (int i = 0; i < cargo_listsize; i++) {
							String carole = alist.get(i).getOrder_seq();
							boolean check = false;
							for (int j = 0; j < manerlistsize; j++) {
								String talok = cmcomifo.get(j).getOrder_seq();

								if (talok.hashCode() == carole.hashCode()) {
									check = true;
									break;
								}
							}
	
							if (check == false) {
								bsound = true;
								break;
							}
						}
					}
				}

				cmcomifo = (ArrayList<ManerAdapterInfo>) alist.clone();	

				if (confeeLayout.getVisibility() == View.VISIBLE) {
					for (Marker marker : makerdata.keySet()) {
						marker.hideInfoWindow();       		  				
					}
			  		
	  				for (Marker marker : makerdata.keySet()) {
	  					marker.remove();
	  				}
	  				
					makerdata.clear();	
					cmcomifosub.clear();
					cmcomifosub2.clear();
					
					int makerimg = R.drawable.icon_no1;						
					for (ManerAdapterInfo cmadapter : cmcomifo) {
						if (cmadapter.getLat() == null || cmadapter.getLat().equals("")) {
							continue;
						}
						
						if (cmadapter.getLng().equals("")) {
							continue;
						}
						
						double tlat = Double.parseDouble(cmadapter.getLat());
						double tlng = Double.parseDouble(cmadapter.getLng());						
						LatLng point = new LatLng(tlat, tlng);
						MarkerOptions markerOptions = new MarkerOptions();
													
						if ((cmcomifosub.size() + cmcomifosub2.size()) < 6) {
							markerOptions.icon(BitmapDescriptorFactory.fromResource(makerimg));
						} else {
							markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
						}
						makerimg++;									
						StringBuffer addrsb = new StringBuffer();
						
						addrsb.append("도착지 : ").append(cmadapter.getDest_detail());
						addrsb.append("\r\n");
						addrsb.append("요금 : ").append(cmadapter.getPrice());
										
						markerOptions.title(addrsb.toString());
						markerOptions.position(point);						
						Marker newMarker =  googleMap.addMarker(markerOptions);
						makerdata.put(newMarker, cmadapter);						
						
						if (cmcomifosub.size() < 3) {
							cmcomifosub.add(cmadapter);
						} else if (cmcomifosub2.size() < 3){
							cmcomifosub2.add(cmadapter);
						}
					}
	  				
	  				refreshSubList(handler, cmcomifosub);
	  				refreshExtraList(handler, cmcomifosub2);
				}

				orderCountText.setText("총 " + strViewData[0] + "건/" + nViewData[4] + "건<<");
				refreshing = false;
			} else {
				if (emptyUpdateCount >= 1) {//주문 없는경우 마커 삭제
					for (Marker marker : makerdata.keySet()) {
						marker.remove();
					}
					
					if (makerdata.size() > 0) {
						googleMap.clear();
						workerMarker = null;
					}
					
					makerdata.clear();
					cmcomifo.clear();
					cmcomifosub.clear();
					cmcomifosub2.clear();
					
					emptyUpdateCount = 0;
				} else {
					emptyUpdateCount++;
				}				
				orderCountText.setText("총 " + strViewData[0] + "건/0건<<");
				CallData.setorderwidgetcnt("총 0건");
			}
					
			CallData.setmanercmcomifo(cmcomifo);	

			if (bsound) {
				new CallManerBaseActivity.VibrateSoundTask().execute(appSettings.newordersound);
			}

			if (bDistorder[0] && (appSettings.isDistAuto || callmanerState.isCmorddcbcheck())) {
				goBaecha(1, 3);
				bDistorder[0] = false;
			} else if (appSettings.issmartauto) {
				float radius = Float.parseFloat(radiusText);
				
				if (radius > 0) {
					if (nViewData[1] <= 0) {
						smartbaecha();
					}
				} else if (appSettings.baechaType == 4 && appSettings.autobaecha) {
					autoBaechaMode = 1;
					goBaecha(1, 4);
				}
			} else if (appSettings.baechaType == 4 && appSettings.autobaecha) {
				autoBaechaMode = 1;
				goBaecha(1, 4);
			}				
				
			if (confeeLayout.getVisibility() == View.VISIBLE) {					
				refreshSubList(handler, cmcomifosub);
  				refreshExtraList(handler, cmcomifosub2);
  								
  				if ((bsound || mapmovefirst) && (locationMode == 1023 || mapmovefirst)) {
  					if (centerLatLng != null) {
  						seartchWorker(centerLatLng);
	  		  			googleMap.animateCamera(cameraUpdate);
	  		  			mapmovefirst = false;
					}
				}	  				
			} else {					
				if (makerdata != null) {
		  			for (Marker marker : makerdata.keySet()) {
						marker.hideInfoWindow();       		  				
						marker.remove();
		  			}
					
					makerdata.clear();
  				}
									
				if (cmcomifosub != null && cmcomifosub.size() > 0 ) {
					cmcomifosub.clear();
					refreshSubList(handler, cmcomifosub);
				}
				
				if (cmcomifosub2 != null && cmcomifosub2.size() > 0 ) {
					cmcomifosub2.clear();
					refreshExtraList(handler, cmcomifosub2);
				}
				
				refreshMainList(handler, cmcomifo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			CallManerState.Errorsend("1", e.toString(), null, false);
		}
	}

    public void setRefreshtime(int defref, int maxtime) {
		if (defref <= 3) {
            defref = 3;
		} else if (defref <= 6) {
            defref = 6;
		} else if (defref <= 9) {
            defref = 9;
		} else {
            defref = 12;
		}

        refreshPeriod = maxtime;

		if (maxtime > 0 && maxtime < defref) {
			defref = maxtime;
		}
		
		refreshPeriod = defref;
		appSettings.setRefreshPeriod(defref);
	}
//-------------------------------------------------------------------------------//

    public void setZoombound() {
        try {
            float distKm = Float.parseFloat(radiusText) * 1000; // Convert km to meters
            LatLngBounds bounds = googleMap.getProjection().getVisibleRegion().latLngBounds;

            metersToEquatorPixels(googleMap, googleMap.getCameraPosition().target, distKm);
            LatLng center = googleMap.getCameraPosition().target;

            // Distance in meters covered by half a degree of longitude at the center
            Location oldPosition = new Location("");
            oldPosition.setLatitude(center.latitude);
            oldPosition.setLongitude(center.longitude);

            Location newPosition = new Location("");
            newPosition.setLatitude(center.latitude);
            newPosition.setLongitude(center.longitude + 0.5);

            float disBetweenLines = oldPosition.distanceTo(newPosition);

            double dd = 0.5 / disBetweenLines;
            double meterInDec = 1 * dd;
            double latitudeDifference = distKm * meterInDec;


            LatLng sw = new LatLng(center.latitude - latitudeDifference, center.longitude - latitudeDifference);
            LatLng ne = new LatLng(center.latitude + latitudeDifference, center.longitude + latitudeDifference);

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(sw);
            builder.include(ne);

            CameraUpdate zoomUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 0);
            googleMap.animateCamera(zoomUpdate);
        } catch (Exception e) {
            // zooming is skipped when the map or radius is not ready
        }
    }

//-------------------------------------------------------------------------------//


    public void setareadist() {
		if (areaIndex <= 0) {
			setOrderArea(" 전체");
		} else {
			setOrderArea(AppConfig.DONG_WK_AREA);
		}

		View sub = findViewById(R.id.subtab);

		if (areaIndex <= 0) {
			if (sub.getVisibility() == View.GONE) {
				sub.setVisibility(View.VISIBLE);
			}
		} else {
			if (sub.getVisibility() == View.VISIBLE) {
				sub.setVisibility(View.GONE);
			}
		}

		SendMessage(9312, "");
	}
	
//-------------------------------------------------------------------------------//
	
	public void setareasmartdist() {
		SendMessage(9313, "");
	}
	
//-------------------------------------------------------------------------------//
	
	public void setsmart(int smartseek) {
		if (smartseek <= 0) {
			if (appSettings.SBC_OPTION.equals("F")) {
				appSettings.issmartauto = true;
			} else {
				appSettings.issmartauto = false;
			}
		} else {
			maxSmartRange = smartseek / 100;
			SharedPreferences sp = getSharedPreferences("smart" + appSettings.appgubun, 0);
			int beforeseek = sp.getInt("progres", -1);
			int nsbcrange = (int)(Float.parseFloat(appSettings.smartbaechadefault) * 10);
			int nsbcmin   = (int)(Float.parseFloat(appSettings.smartbaechamin) * 10);
			baseOffset  = nsbcmin;
			maxSmartRange = maxSmartRange - nsbcmin;

			if (nsbcrange >= nsbcmin) {
				nsbcrange  = nsbcrange - nsbcmin;
			}

			if (beforeseek < baseOffset) {
				if (maxSmartRange > nsbcrange) {
					appSettings.smartrangs = nsbcrange;
				} else {
					appSettings.smartrangs = maxSmartRange;
				}
			} else if (beforeseek > maxSmartRange) {
				if (smartseek > nsbcrange) {
					appSettings.smartrangs = nsbcrange;
				} else {
					appSettings.smartrangs = maxSmartRange;
				}
			} else {
				appSettings.smartrangs = beforeseek;
			}

			redrawJadong(smartAutoText, appSettings.issmartauto);
			SendMessage(9313, "");
		}
	}
	
//-------------------------------------------------------------------------------//

	public void showDistBar(boolean toggle) {
		if (findViewById(R.id.subdist).getVisibility() == View.VISIBLE && toggle) {
			distToggleButton.setBackgroundResource(R.drawable.statusup);
			findViewById(R.id.subdist).setVisibility(View.GONE);
		} else {
			distToggleButton.setBackgroundResource(R.drawable.statusdown);
			findViewById(R.id.subdist).setVisibility(View.VISIBLE);
		}

		if (!appSettings.usesmartauto) {
			ViewGroup.LayoutParams params = findViewById(R.id.subsmart).getLayoutParams();
			params.height = 0;
			findViewById(R.id.subsmart).setLayoutParams(params);
		}
	}

//-------------------------------------------------------------------------------//
	
	public void showmessagetask(String labeltxt) {
		if (messageTask == null) {
			messageTask = new MessageThread();
			messageTask.setMessage(labeltxt);
			messageTask.setflag(true);
			messageTask.start();
		} else {
			messageTask.setMessage(labeltxt);
		}
	}
	
//-------------------------------------------------------------------------------//
	
    public void stopmessagetask() {
        if (messageTask != null) {
            messageTask.setflag(false);
            messageTask.interrupt();
        	messageTask = null;
        }
    }

//-------------------------------------------------------------------------------//
	
	public void showWorker(String latlngs) {
        try {
            for (Marker marker : makerdata.keySet()) {
                marker.remove();
            }

            String[] locations = latlngs.split("\\\u0003");

            resetmaker();

            if (latlngs == null || locations[0].equals("0")) {
                workerCountText.setText("");
                return;
            }

            if (locations.length > 1) {
                int count = 0;
                for (String location : locations) {
                    String[] latlng = location.split("\\,");
                    if (latlng.length > 1) {
                        try {
                            float lat = Float.parseFloat(latlng[0]);
                            float lng = Float.parseFloat(latlng[1]);
                            if (boundsCoords[0] <= lat && boundsCoords[2] >= lat
                                    && boundsCoords[1] <= lng && boundsCoords[3] >= lng) {
                                count++;
                                MarkerOptions mMarker = new MarkerOptions();
                                mMarker.title("").snippet("");
                                // 마커 좌표 설정
                                mMarker.position(new LatLng(lat, lng));
                                mMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.worker));
                                markers.add(googleMap.addMarker(mMarker));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                workerCountText.setText("인근기사 " + count + " 명");
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
	}
	
//-------------------------------------------------------------------------------//
	
	public void showset(View v) {
		orderMapHelper.showset(v);
	}
	
//-------------------------------------------------------------------------------//

	public void smartbaecha() {
		float radius = Float.parseFloat(radiusText);
		
        if (radius > 0) {
			if (distanceSortedList == null) {
				distanceSortedList = ordertoken.getDistanceInList(cmcomifo);
			}			
			
			int nsize = distanceSortedList.size();
			
			if (nsize > orderIndex) {						
				for (int i=orderIndex; i<nsize; i++) {
					ManerAdapterInfo adpinfo = distanceSortedList.get(i); 			
					float dd = adpinfo.getDistance();
					
					if (dd > 0 && dd <= distanceKm) {
						if ((adpinfo.getStart_detail().charAt(0) != ' ')
								&& (adpinfo.getisPickup() == false)) {
							goBaechasm(adpinfo);
							orderIndex = i + 1;
							break;
						}
					} else if (dd > distanceKm) {
						distanceSortedList = null;
                        orderIndex = 0;
                        if (appSettings.baechaType == 4 && appSettings.autobaecha) {
                            autoBaechaMode = 1;
                            goBaecha(1, 4);
                        }
                        break;
                    }
				}
			}		
        }
    }
	
//-------------------------------------------------------------------------------//
    public void sort(boolean refresh) {
		try {
			if (!refresh) {
				if (appSettings.sort > 2) {
					appSettings.sort = 0;
				}

				if (appSettings.sort >= 0 && appSettings.sort < 2) {
					appSettings.sort = appSettings.sort + 1;
				} else {
					appSettings.sort = 0;
				}

				this.headerHolder.sortText.setText(sortNames[appSettings.sort]);
			} else {
				this.headerHolder.sortText.setText(sortNames[appSettings.sort]);
			}
		} catch (Exception e) {
			CallManerState.Errorsend("1", e.toString(), null, false);
		}
	}

//-------------------------------------------------------------------------------//

	public void startActivityResult(Class cls, int requestCode) {
		try {
			Intent intent = new Intent(this, cls);
			intent.putExtra("area", appSettings.setarea);
			intent.putExtra("worker", appSettings.setworker);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//-------------------------------------------------------------------------------//

	public void startActivityResultDCB(Class cls, int requestCode) {
		try {
			Intent intent = new Intent(this, cls);
			intent.putExtra("area", appSettings.setarea);
			intent.putExtra("worker", appSettings.setworker);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
