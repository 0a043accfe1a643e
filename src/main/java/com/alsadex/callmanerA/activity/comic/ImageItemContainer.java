package com.alsadex.callmanerA.activity.comic;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps page keys to file names. The viewer pages through keys "item1" to "itemN", where N is
 * getItemCnt().
 */
public class ImageItemContainer { 
	private int itemCount = 0; //컨테이너에 등록되는 아이템의 개수

	private Map<String,Object> imageItems; // 이미지 항목 맵

	//생성자
	public ImageItemContainer(){
		super();
		imageItems = new HashMap<String,Object>(); //맵 초기화
	}
	
	//이미지 파일 추가
	public void addImageItem (String path, String fileName) {
		if (imageItems == null)
			imageItems = new HashMap<String, Object>();
		
		if (imageItems != null) {
			try { 
				imageItems.put(path, fileName);// Map에 집어넣음
				// Re-adding an existing key replaces its value without raising the count.
				itemCount = imageItems.size(); // Map에 들어가는 아이템횟수
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	//이미지 파일 조회
	public String getImageItem (String keyStr) {
		if (imageItems != null)
			return (String) imageItems.get(keyStr);
		else 
			return null;
	}
	//이미지의 개수
	public int getItemCnt () {
		// Both branches return the map size, so setItemCnt never changes what this reports.
		if (imageItems.size() == itemCount)
			return itemCount;
		return imageItems.size();
	}
	//Map에서 아이템지우기
	public void removeItem (String keyStr) {
		if (imageItems != null)
			imageItems.remove(keyStr);
	}
	//Map clear
	public void setImageMapClear () {
		if (imageItems != null)
			imageItems.clear();
		itemCount = 0;
	}
	//새로운 맵으로 교체
	public void setImageMapCopy (Map<String, Object> Map) {
		// Keeps the given map itself, so later changes to it show through here.
		imageItems = Map;
	}
	//Map의 아이템 개수 set
	public void setItemCnt(int cnt) {
		itemCount = cnt;
	}
	
	//주어진 맵으로 생성
	public ImageItemContainer(Map<String,Object> map) {
		// itemCount stays 0 here; getItemCnt still reports the map size.
		imageItems = map;
	}
	
}
