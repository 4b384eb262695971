/*
 * Schedules news and shot events. Each event from Resource is wrapped in an EventDataHandle stored
 * by ID, and each handle() call delivers at most one. Queued events are served before the map is
 * scanned. A delivered event reports back through newsDataListener to the listener set by
 * setListener. The static AddNews_Event and AddNews_Scroll flags decide whether an event is shown
 * now or queued.
 */
package com.jalnolia.plague.handlers;

import com.badlogic.gdx.utils.Array;
import com.jalnolia.plague.data.NewsEventData;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.shot.ShotEventData;
import com.jalnolia.plague.utils.MyRandom;

import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class NewsHandler{
	/**
	 * A ConcurrentHashMap lets preCheck remove entries while checkNews iterates. Shot events are
	 * put after news, so a shared ID keeps the shot event.
	 */
	private ConcurrentHashMap<Integer,EventDataHandle> newsMap;
	public Array<EventDataHandle> newsAchiList;
	public Array<EventDataHandle> waittingList;
	boolean type1Show;
	NewsHandlerListener listener;
	
	Random random;
	public interface NewsHandlerListener {
		public boolean addNews(EventDataHandle data);
		public void toShotScreen(ShotEventData data);
		public void updateUi();
	}
	EventDataHandle.NewsDataHandleListener newsDataListener = 
		new EventDataHandle.NewsDataHandleListener(){

			@Override
			public void addNews(EventDataHandle data) {
				// Only type 2 and 3 events that the listener accepts are recorded, before its
				// achievement check runs.
				boolean record = data.data.getEventType()==2 ||
						data.data.getEventType()==3;
				if(record)
					newsAchiList.add(data);
				if(!listener.addNews(data) && record)
					newsAchiList.removeValue(data, true);
			}

			@Override
			public void toShotScreen(ShotEventData data) {
				listener.toShotScreen(data);
			}
		};
	
	
	public NewsHandler(){
		newsAchiList = new Array<>();
		waittingList = new Array<>();
		random = MyRandom.getInstance();
		random.setSeed(System.currentTimeMillis());
		this.init();
	}
	
	private void init() {
		loadNewsEventData();
		loadShotEventData();
		EventDataHandle.AddNews_Event = true;
		EventDataHandle.AddNews_Scroll = true;
	}
	
	public void loadNewsEventData(){
		Array<NewsEventData> array = Resource.getNewsData();
		newsMap = new ConcurrentHashMap<>();
		for(NewsEventData news: array){
			EventDataHandle handle = new EventDataHandle(news,newsDataListener);
			newsMap.put(handle.data.getID(), handle);
		}
	}
	
	public void loadShotEventData(){
		Array<ShotEventData> array = Resource.getShotEventData();
		for(ShotEventData news: array){
			EventDataHandle handle = new EventDataHandle(news,newsDataListener);
			newsMap.put(handle.data.getID(), handle);
		}
	}
	
	public void handle(){
		this.check();
	}
	
	/**
	 * Shot events (type 3) wait on AddNews_Scroll and others on AddNews_Event. A blocked event
	 * goes to the waiting list and is tried first on the next call.
	 */
	private void  check(){
		EventDataHandle data = null;
		EventDataHandle.AddNews_Event = true;
		data = this.checkWaitingList();
		if(data == null)
			data = this.checkNews();
		if(data != null){
			if(data.data.getEventType()==3){//射击类
				if(EventDataHandle.AddNews_Scroll)
					data.newsAchieved();
				else
					waittingList.add(data);
			}else{
				if(EventDataHandle.AddNews_Event)
					data.newsAchieved();
				else
					waittingList.add(data);
			}
		}
	}

	/**
	 * Returns the first handle that passes preCheck and its own condition. The map has no defined
	 * order, so which of several qualifying events wins is not fixed.
	 */
	private EventDataHandle checkNews() {
		EventDataHandle temp = null;
		Iterator<Map.Entry<Integer, EventDataHandle>> iter = 
				newsMap.entrySet().iterator(); 
		while (iter.hasNext()) { 
			Map.Entry<Integer, EventDataHandle> entry = iter.next(); 
			EventDataHandle data = entry.getValue();
			boolean flag = this.preCheck(data);
			if(flag)
				flag = data.checkNewsCondition();
			if(flag){
				temp = data;
				newsMap.remove(temp);
				break;
			}
		} 
		return temp;
	}

	/**
	 * If any mutex event still in the map is Achived, this event is marked Deleted and removed by
	 * ID, so it can never fire.
	 */
	private boolean preCheck(EventDataHandle data) {
		if(data.data.isNeedManual() || data.state == EventDataHandle.NewsState.Deleted
				|| data.state == EventDataHandle.NewsState.Achived){//需要手动添加的新闻，直接返回false
			return false;
		}
			int[] ids = data.data.getMutexID();
			if(ids != null){
				EventDataHandle temp;
				for(int i = 0;i < ids.length;i++){
					temp =  newsMap.get(ids[i]);
					if(temp!=null && temp.state == EventDataHandle.NewsState.Achived){
						//如果 当前事件互斥事件满足条件，删除当前事件
						data.state = EventDataHandle.NewsState.Deleted;
						newsMap.remove(data.data.getID());
						return false;
					}
				}
			}
		return true;
	}

	/**
	 * 手动添加新闻
	 * @param id 新闻id
	 */
	public void trigger(int id, boolean auto) {
		// Unknown IDs are ignored. Queued handles skip preCheck, so even a manual-only event is
		// delivered by the next handle(), ahead of map events.
		EventDataHandle handle = newsMap.get(id);
		if(handle!=null){
			handle.auto = auto;
			waittingList.add(handle);
			newsMap.remove(handle);
		}
	}
	
	/**
	 * pop() takes the last element, so the newest queued event is served first.
	 */
	private EventDataHandle checkWaitingList() {
		EventDataHandle temp = null;
		if(waittingList.size != 0)
			temp = waittingList.pop();
		return temp;
	}

	public void setListener(NewsHandlerListener listener) {
		this.listener=listener;
	}

}
