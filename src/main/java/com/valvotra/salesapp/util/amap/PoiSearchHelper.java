/*
 * Runs asynchronous keyword POI searches scoped to the city code in LocationStore and passes the
 * first page of hits to one listener. Each searchPoi call builds a new query and search object
 * bound to this helper, so overlapping searches all report to the same listener. A non-empty
 * result goes to onPoisFound, and an empty list or a failure code goes to onSearchFailed.
 */
package com.valvotra.salesapp.util.amap;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @ProjectName: sales-app
 * @Package: com.valvotra.salesapp.util.amap
 * @ClassName: PoiSearchHelper
 * @Description: 地图的 poi 工具
 */
public class PoiSearchHelper implements PoiSearch.OnPoiSearchListener {

  private WeakReference<Context> contextRef;
  private PoiSearchListener listener;

  public PoiSearchHelper setListener(PoiSearchListener listener) {
    this.listener = listener;
    return this;
  }

  public PoiSearchHelper(Context context) {
    this.contextRef = new WeakReference<>(context);
  }


  public void searchPoi(String searchKeyword) {
    // Returns without a search or any callback once the context has been collected.
    if (contextRef == null || contextRef.get() == null) {
      return;
    }
    // The empty category string sets no type filter, and the city code limits results to the last
    // known city.
    PoiSearch.Query query = new PoiSearch.Query(searchKeyword, "", LocationStore.getCityCode()); //构造 PoiSearch 对象，并设置监听
    // Only the first page, of at most 10 items, is ever requested.
    query.setPageSize(10);// 设置每页最多返回多少条poiitem
    query.setPageNum(1);//设置查第一页
    PoiSearch poiSearch = new PoiSearch(contextRef.get(), query);
    poiSearch.setOnPoiSearchListener(this);

    poiSearch.searchPOIAsyn();//异步搜索
    Logger.d("searchPoi -- > " + searchKeyword);
  }


  @Override
  public void onPoiSearched(PoiResult poiResult, int rCode) {
    if (rCode == AMapException.CODE_AMAP_SUCCESS) {
      List<PoiItem> poiItems = poiResult.getPois();
      // An empty list counts as a failure, so onPoisFound always receives at least one item.
      if (poiItems.size() > 0) {
        if (listener != null) {
          listener.onPoisFound(poiItems);
        }
      } else {
        listener.onSearchFailed();
      }
    } else {
      listener.onSearchFailed();
    }
  }

  @Override
  public void onPoiItemSearched(PoiItem poiItem, int rCode) {

  }

  public interface PoiSearchListener {
    void onPoisFound(List<PoiItem> poiItems);

    void onSearchFailed();
  }
}
