/*
 * Static helpers that turn the rows returned by the request classes' fetch methods into maps keyed
 * by display names and append them to a caller's list, plus detail loaders that collapse a result
 * into one map and report calls that send action codes. Each list loader renames server fields,
 * for example name to art_name and visit_times to views, and fields missing from a row become null
 * values. The caller owns showList: loaders only add to it and never clear it, and several return
 * the same list for chaining. Each report method builds a LogRequest, adds entries, then calls
 * fetch and buildPairs in that order.
 */
package com.example.tagdisplay4.api;

import android.graphics.Bitmap;
import android.util.Log;

import com.example.tagdisplay4.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArtApi {
    
    /**
     * Sends the feedback text for one node through a CommentRequest; whatever fetch returns is
     * discarded.
     */
    public static void postFeedback(String nodeType, String nodeId, String feedback) {
        CommentRequest request = new CommentRequest(nodeType, nodeId, feedback);
        request.fetch();
    }

    /**
     * Appends one map per art to showList and returns their ids joined by commas in result order,
     * e.g. ids 5 and 9 give 5,9. With no results nothing is added and null is returned rather than
     * an empty string.
     */
    public static String loadArtIds(String artsIds, List<Map<String, Object>> showList) {
        ArtListRequest request = new ArtListRequest(artsIds);
        List<Map<String, Object>> artList = request.fetch();

        // Stays null until the first row, which is how an empty result shows in the return value.
        String artIds = null;
        for (int i = 0; i < artList.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            
            map.put("art_id", artList.get(i).get("id"));
            
            // The first id starts the string so no leading comma appears; string concatenation
            // turns a null id into the text null.
            if(artIds == null) {
              artIds = "" + artList.get(i).get("id");
            } else {
              artIds += "," + artList.get(i).get("id");
            }
            
            map.put("art_name", artList.get(i).get("name"));
            map.put("artist_id", artList.get(i).get("artist_id"));
            map.put("artist", artList.get(i).get("artist_name"));
            // last_visit is copied here and in loadArtsByIds but not by the other art list
            // loaders.
            map.put("last_visit", artList.get(i).get("last_visit"));
            map.put("pic_scale", artList.get(i).get("pic_scale"));
            map.put("views", artList.get(i).get("visit_times"));
            map.put("likes", artList.get(i).get("like_times"));
            
            showList.add(map);
        }
        return artIds;
    }

    /**
     * Loads one page of arts for artistId and appends them; it returns the same showList it was
     * given, not a new list.
     */
    public static List<Map<String, Object>> loadArtsBySource(String artistId,
            List<Map<String, Object>> showList, int pageNumber) {
        ArtListRequest request = new ArtListRequest(pageNumber, artistId);
        List<Map<String, Object>> artList = request.fetch();
        
        for (int i = 0; i < artList.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            
            // art_image is copied only when the row has the key, so consumers must test for the
            // key rather than expect a null value.
            if(artList.get(i).containsKey("art_image"))
                map.put("art_image", artList.get(i).get("art_image"));
            
            map.put("art_id", artList.get(i).get("id"));
            map.put("art_name", artList.get(i).get("name"));
            map.put("artist_id", artList.get(i).get("artist_id"));
            map.put("artist", artList.get(i).get("artist_name"));
            map.put("pic_scale", artList.get(i).get("pic_scale"));
            map.put("views", artList.get(i).get("visit_times"));
            map.put("likes", artList.get(i).get("like_times"));
            showList.add(map);
        }
        
        return showList;
    }

    /**
     * Same mapping as loadArtsBySource, with type passed to the request as an extra filter; the
     * results are read from showList since nothing is returned.
     */
    public static void loadFilteredArts(String artistId,
            List<Map<String, Object>> showList, int pageNumber, String type) {
        ArtListRequest request = new ArtListRequest(pageNumber, artistId, type);
        List<Map<String, Object>> artList = request.fetch();
        
        for (int i = 0; i < artList.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            
            if(artList.get(i).containsKey("art_image"))
                map.put("art_image", artList.get(i).get("art_image"));
            
            map.put("art_id", artList.get(i).get("id"));
            map.put("art_name", artList.get(i).get("name"));
            map.put("artist_id", artList.get(i).get("artist_id"));
            map.put("artist", artList.get(i).get("artist_name"));
            map.put("pic_scale", artList.get(i).get("pic_scale"));
            map.put("views", artList.get(i).get("visit_times"));
            map.put("likes", artList.get(i).get("like_times"));
            showList.add(map);
        }
    }

    /**
     * Fills showList from the top-visit request, which takes no page or filter, using the same art
     * mapping.
     */
    public static void loadDefaultArts(List<Map<String, Object>> showList) {
        TopVisitRequest request = new TopVisitRequest();
        List<Map<String, Object>> artList = request.fetch();
        
        for (int i = 0; i < artList.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            
            if(artList.get(i).containsKey("art_image"))
                map.put("art_image", artList.get(i).get("art_image"));
            
            map.put("art_id", artList.get(i).get("id"));
            map.put("art_name", artList.get(i).get("name"));
            map.put("artist_id", artList.get(i).get("artist_id"));
            map.put("artist", artList.get(i).get("artist_name"));
            map.put("pic_scale", artList.get(i).get("pic_scale"));
            map.put("views", artList.get(i).get("visit_times"));
            map.put("likes", artList.get(i).get("like_times"));
            showList.add(map);
        }
    }

    /**
     * Maps each exhibition row, including the three featured-art slots art_id1 through artist3
     * copied as is, and returns the same showList.
     */
    public static List<Map<String, Object>> loadExhibitions(
            List<Map<String, Object>> showList, int pageNumber) {

        ExhibListRequest request = new ExhibListRequest(pageNumber);
        List<Map<String, Object>> exhibList = request.fetch();

        for (int i = 0; i < exhibList.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("exhibition_id", exhibList.get(i).get("id"));
            map.put("exhibition_name", exhibList.get(i).get("name"));
            map.put("gallery_id", exhibList.get(i).get("gallery_id"));
            map.put("gallery", exhibList.get(i).get("gallery_name"));
            map.put("location", exhibList.get(i).get("gallery_location"));
            map.put("datetime", exhibList.get(i).get("time"));
            map.put("open_time", exhibList.get(i).get("open_time"));
            map.put("introduction", exhibList.get(i).get("summary"));
            map.put("close_time", exhibList.get(i).get("close_time"));
            map.put("is_cooperator", exhibList.get(i).get("is_cooperator"));
            map.put("views", exhibList.get(i).get("visit_times"));
            map.put("art_id1", exhibList.get(i).get("art_id1"));
            map.put("art_name1", exhibList.get(i).get("art_name1"));
            map.put("artist1", exhibList.get(i).get("artist1"));
            map.put("art_id2", exhibList.get(i).get("art_id2"));
            map.put("art_name2", exhibList.get(i).get("art_name2"));
            map.put("artist2", exhibList.get(i).get("artist2"));
            map.put("art_id3", exhibList.get(i).get("art_id3"));
            map.put("art_name3", exhibList.get(i).get("art_name3"));
            map.put("artist3", exhibList.get(i).get("artist3"));
            showList.add(map);
        }
        
        return showList;
    }
    
    /**
     * Loads a page into showList, then copies into hotList each entry whose close_time is 1 to 6
     * days away by ImageUtils.daysUntil. It scans all of showList, including entries already there
     * before this call, so calling it page after page with the same lists tests earlier entries
     * again.
     */
    public static void filterClosingExhibitions(
            List<Map<String, Object>> showList, int pageNumber,
            List<Map<String, Object>> hotList) {
      
        loadExhibitions(showList, pageNumber);
        
        for(int i=0; i < showList.size(); i++) {
            if(showList.get(i).containsKey("close_time")){
                // The cast assumes close_time holds a String.
                String dateString = (String)showList.get(i).get("close_time");
                int days = ImageUtils.daysUntil(dateString);
                // Both bounds are exclusive: 3 days left is kept, while 0, 7 or a negative count
                // is not.
                if(days < 7 && days > 0) {
                    hotList.add(showList.get(i));
                }
            }
      }
    }
    
    /**
     * Dispatches on type: art, exhib and guide pick the id-based loader; any other value returns
     * null and leaves showList untouched, and a null type throws.
     */
    public static List<Map<String, Object>> loadArtsByType(int[] ids, 
            String type, List<Map<String, Object>> showList, int pageNumber) {
        if (type.equals("art"))
            return loadArtsByIds(ids, showList, pageNumber);
        else if (type.equals("exhib"))
            return loadExhibitionsByIds(ids, showList, pageNumber);
        else if (type.equals("guide"))
            return loadGuides(ids, showList, pageNumber);
        else
            return null;
    }

    /**
     * Fetches the given page of arts restricted to ids and maps them like loadArtIds, without
     * building an id string.
     */
    public static List<Map<String, Object>> loadArtsByIds(int[] ids,
            List<Map<String, Object>> showList, int pageNumber) {
        ArtListRequest request = new ArtListRequest(pageNumber, ids);
        List<Map<String, Object>> artList = request.fetch();
        
        for (int i = 0; i < artList.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
      
            map.put("art_id", artList.get(i).get("id"));
            map.put("art_name", artList.get(i).get("name"));
            map.put("artist_id", artList.get(i).get("artist_id"));
            map.put("artist", artList.get(i).get("artist_name"));
            map.put("last_visit", artList.get(i).get("last_visit"));
            map.put("pic_scale", artList.get(i).get("pic_scale"));
            map.put("views", artList.get(i).get("visit_times"));
            map.put("likes", artList.get(i).get("like_times"));
            
            showList.add(map);
        }
        
        return showList;
    }

    /**
     * Guide rows keep their server key names; unlike loadGuidesPage this also copies location,
     * language, limit and fee.
     */
    private static List<Map<String, Object>> loadGuides(int[] ids,
            List<Map<String, Object>> showList, int pageNumber) {
        GuideListRequest request = new GuideListRequest(ids, pageNumber);
        List<Map<String, Object>> list = request.fetch();

        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("id", list.get(i).get("id"));
            map.put("time", list.get(i).get("time"));
            map.put("name", list.get(i).get("name"));
            map.put("gallery_id", list.get(i).get("gallery_id"));
            map.put("gallery_name", list.get(i).get("gallery_name"));
            map.put("gallery_location", list.get(i).get("gallery_location"));
            map.put("exhib_id", list.get(i).get("exhib_id"));
            map.put("exhib_name", list.get(i).get("exhib_name"));
            map.put("location", list.get(i).get("location"));
            map.put("language", list.get(i).get("language"));
            map.put("limit", list.get(i).get("limit"));
            map.put("fee", list.get(i).get("fee"));
            showList.add(map);
        }

        return showList;
    }

    /**
     * Pages through guides without an id filter and copies only the keys from id through
     * exhib_name.
     */
    public static void loadGuidesPage(List<Map<String, Object>> showList,
            int pageNumber) {
        GuideListRequest request = new GuideListRequest(pageNumber);
        List<Map<String, Object>> list = request.fetch();

        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("id", list.get(i).get("id"));
            map.put("time", list.get(i).get("time"));
            map.put("name", list.get(i).get("name"));
            map.put("gallery_id", list.get(i).get("gallery_id"));
            map.put("gallery_name", list.get(i).get("gallery_name"));
            map.put("gallery_location", list.get(i).get("gallery_location"));
            map.put("exhib_id", list.get(i).get("exhib_id"));
            map.put("exhib_name", list.get(i).get("exhib_name"));
            showList.add(map);
        }
    }

    /**
     * Same mapping as loadExhibitions, restricted to the given ids.
     */
    private static List<Map<String, Object>> loadExhibitionsByIds(int[] ids,
            List<Map<String, Object>> showList, int pageNumber) {

        ExhibListRequest request = new ExhibListRequest(ids, pageNumber);
        List<Map<String, Object>> list = request.fetch();
        
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("exhibition_id", list.get(i).get("id"));
            map.put("exhibition_name", list.get(i).get("name"));
            map.put("gallery_id", list.get(i).get("gallery_id"));
            map.put("gallery", list.get(i).get("gallery_name"));
            map.put("location", list.get(i).get("gallery_location"));
            map.put("datetime", list.get(i).get("time"));
            map.put("open_time", list.get(i).get("open_time"));
            map.put("introduction", list.get(i).get("summary"));
            map.put("close_time", list.get(i).get("close_time"));

            map.put("is_cooperator", list.get(i).get("is_cooperator"));
            map.put("views", list.get(i).get("visit_times"));
            map.put("art_id1", list.get(i).get("art_id1"));
            map.put("art_name1", list.get(i).get("art_name1"));
            map.put("artist1", list.get(i).get("artist1"));
            map.put("art_id2", list.get(i).get("art_id2"));
            map.put("art_name2", list.get(i).get("art_name2"));
            map.put("artist2", list.get(i).get("artist2"));
            map.put("art_id3", list.get(i).get("art_id3"));
            map.put("art_name3", list.get(i).get("art_name3"));
            map.put("artist3", list.get(i).get("artist3"));
            showList.add(map);
        }
        
        return showList;
    }
    
    /**
     * Collapses the result into one map, so each row overwrites the same keys: with several rows
     * the last wins, and with none an empty map is returned. visit is handed to the request
     * unchanged. Several keys are renamed, e.g. creation_time to creation_date, subject to theme
     * and exhib to exhibition.
     */
    public static Map<String, Object> loadArtDetail(String id, String visit) {
        ArtDetailRequest request = new ArtDetailRequest(id, visit);
        List<Map<String, Object>> artDetailList = request.fetch();

        Map<String, Object> map = new HashMap<String, Object>();

        for (int i = 0; i < artDetailList.size(); i++) {
            map.put("art_id", artDetailList.get(i).get("id"));
            map.put("art_name", artDetailList.get(i).get("name"));
            map.put("views", artDetailList.get(i).get("visit_times"));
            map.put("likes", artDetailList.get(i).get("like_times"));
            map.put("size", artDetailList.get(i).get("size"));
            map.put("material", artDetailList.get(i).get("material"));
            map.put("creation_date", artDetailList.get(i).get("creation_time"));
            map.put("type", artDetailList.get(i).get("type"));
            map.put("theme", artDetailList.get(i).get("subject"));
            map.put("artist_id", artDetailList.get(i).get("artist_id"));
            map.put("artist", artDetailList.get(i).get("artist_name"));
            map.put("exhibition_id", artDetailList.get(i).get("exhib_id"));
            map.put("exhibition", artDetailList.get(i).get("exhib"));
            map.put("gallery_id", artDetailList.get(i).get("gallery_id"));
            map.put("gallery", artDetailList.get(i).get("gallery"));
            map.put("introduction", artDetailList.get(i).get("summary"));
            // comments and comments_total are stored as whatever objects the request produced,
            // without conversion.
            map.put("comments_total",
                    artDetailList.get(i).get("comments_total"));
            map.put("comments",
                    artDetailList.get(i).get("comments"));
        }

        return map;
    }

    /**
     * Builds one map from the guide result the same way as loadArtDetail: the last row wins, and
     * no rows give an empty map.
     */
    public static Map<String, Object> loadGuideDetail(String id) {
        GuideRequest request = new GuideRequest(id);
        List<Map<String, Object>> guideList = request.fetch();

        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < guideList.size(); i++) {
            map.put("id", guideList.get(i).get("id"));
            map.put("name", guideList.get(i).get("name"));
            map.put("location", guideList.get(i).get("location"));
            map.put("time", guideList.get(i).get("time"));
            map.put("language", guideList.get(i).get("language"));
            map.put("limit", guideList.get(i).get("limit"));
            map.put("fee", guideList.get(i).get("fee"));

            map.put("gallery_name", guideList.get(i).get("gallery_name"));

            // artists_total is always the string 1 here, whatever the result contains.
            map.put("artists_total", "1");
            map.put("guiders",
                    guideList.get(i).get("guiders"));

            map.put("introduction", guideList.get(i).get("summary"));
            map.put("comments_total",
                    guideList.get(i).get("comments_total"));
            map.put("comments",
                    guideList.get(i).get("comments"));
        }

        return map;
    }

    /**
     * Exhibition detail, collapsed the same way; name is stored as exhibition and time as date,
     * and arts, artists and curators are copied as returned.
     */
    public static Map<String, Object> loadExhibitionDetail(String id) {
        ExhibDetailRequest request = new ExhibDetailRequest(id);
        List<Map<String, Object>> exhibDetailList = request.fetch();

        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < exhibDetailList.size(); i++) {

            map.put("id", exhibDetailList.get(i).get("id"));
            map.put("exhibition", exhibDetailList.get(i).get("name"));
            map.put("views",
                    exhibDetailList.get(i).get("visit_times"));
            map.put("date", exhibDetailList.get(i).get("time"));
            map.put("open_time", exhibDetailList.get(i).get("open_time"));
            map.put("gallery_id", exhibDetailList.get(i).get("gallery_id"));
            map.put("gallery", exhibDetailList.get(i).get("gallery"));
            map.put("location",
                    exhibDetailList.get(i).get("gallery_location"));
            map.put("arts",
                    exhibDetailList.get(i).get("arts"));
            map.put("artists_total",
                    exhibDetailList.get(i).get("artists_total"));
            map.put("artists",
                    exhibDetailList.get(i).get("artists"));
            map.put("curators", exhibDetailList
                    .get(i).get("curators"));
            map.put("introduction", exhibDetailList.get(i).get("summary"));
            map.put("comments_total",
                    exhibDetailList.get(i).get("comments_total"));
            map.put("comments",
                    exhibDetailList.get(i).get("comments"));
        }

        return map;
    }

    /**
     * Gallery detail: name becomes hall, open_time becomes time and location becomes address; the
     * last row wins.
     */
    public static Map<String, Object> loadGalleryDetail(String id) {
        GalleryDetailRequest request = new GalleryDetailRequest(id);
        List<Map<String, Object>> galleryDetailList = request.fetch();

        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < galleryDetailList.size(); i++) {
            map.put("id", galleryDetailList.get(i).get("id"));
            map.put("hall", galleryDetailList.get(i).get("name"));
            map.put("time",
                    galleryDetailList.get(i).get("open_time"));
            map.put("address",
                    galleryDetailList.get(i).get("location"));
            map.put("phone", galleryDetailList.get(i).get("phone"));
            map.put("introduction",
                    galleryDetailList.get(i).get("summary"));
        }

        return map;
    }

    /**
     * Artist detail; when the row has an id, a second request fetches the artist's arts and stores
     * them under arts, and otherwise no arts key is set.
     */
    public static Map<String, Object> loadArtistDetail(String id) {
        ArtistDetailRequest request = new ArtistDetailRequest(id);
        List<Map<String, Object>> artistDetailList = request.fetch();

        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < artistDetailList.size(); i++) {

            map.put("id", artistDetailList.get(i).get("id"));
            map.put("artist", artistDetailList.get(i).get("name"));
            map.put("introduction",
                    artistDetailList.get(i).get("summary"));
            map.put("website",
                    artistDetailList.get(i).get("website"));
            map.put("comments_total",
                    artistDetailList.get(i).get("comments_total"));
            map.put("comments",
                    artistDetailList.get(i).get("comments"));

            // The second request uses the id argument, not the id from the row; the 4 is passed as
            // given.
            if (artistDetailList.get(i).get("id") != null) {
                // load arts of the artist
                ArtListRequest request2 = new ArtListRequest(id, 4);

                List<Map<String, Object>> artsFirstPage = request2.fetch();
                // A fresh list per artist row, holding only the id, name, scale and counters of
                // each art.
                List<Map<String, Object>> artsList = new ArrayList<Map<String, Object>>();
                for (int j = 0; j < artsFirstPage.size(); j++) {

                    Log.i("HTTP", "art of artist:" + artsFirstPage.get(j).get("id"));

                    Map<String, Object> artMap = new HashMap<String, Object>();
                    artMap.put("art_id", artsFirstPage.get(j).get("id"));
                    artMap.put("art_name", artsFirstPage.get(j).get("name"));
                    artMap.put("pic_scale", artsFirstPage.get(j).get("pic_scale"));
                    // The cast throws if visit_times is not a String.
                    artMap.put("views", (String) artsFirstPage.get(j).get("visit_times"));
                    artMap.put("likes", artsFirstPage.get(j).get("like_times"));
                    
                    artsList.add(artMap);
                }
                // Replaces any arts list stored for an earlier row.
                map.put("arts", artsList);
            }
        }
                
        return map;
    }

    /**
     * Delegates to ArtImageLoader, so the result is whatever its loadBitmap returns.
     */
    public static Bitmap loadBitmap(String url) {
        ArtImageLoader loader = new ArtImageLoader(url);
        return loader.loadBitmap();
    }

    /**
     * Report methods send fixed numeric codes as given; this one adds a single entry, code 4, with
     * null info.
     */
    public static void reportStartup() {

        LogRequest request = new LogRequest();

        request.addLog(4,null);

        request.fetch();
        request.buildPairs();
    }
     
    public static void reportLaunchMode(boolean isExhibMode) {

        LogRequest request = new LogRequest();

        // In exhib mode two entries are sent, codes 1 then 3; otherwise only 3.
        if (isExhibMode)
            request.addLog(1, null);
        
        request.addLog(3, null);

        request.fetch();
        request.buildPairs();
    }

    /**
     * action is sent as the code, with node_type and node_id in its info map.
     */
    public static void reportNodeAction(String nodeId, String nodeType,
            int action) {

        Map<String, String> info = new HashMap<String, String>();
        info.put("node_type", nodeType);
        info.put("node_id", nodeId);

        LogRequest request = new LogRequest();

        request.addLog(action, info);

        // fetch runs before buildPairs, as in every report method here.
        request.fetch();
        request.buildPairs();
        
    }

    /**
     * number goes in as the views_number string under code 101.
     */
    public static void reportViewsNumber(String number) {

        Map<String, String> info = new HashMap<String, String>();
        info.put("views_number", number);
        
        LogRequest request = new LogRequest();
        request.addLog(101, info);
        request.fetch();
        request.buildPairs();

    }

    /**
     * Code 203, with the method name added to the node info.
     */
    public static void reportMethodCall(String nodeType, String nodeId,
            String methodName) {

        Map<String, String> info = new HashMap<String, String>();
        info.put("node_type", nodeType);
        info.put("node_id", nodeId);
        info.put("method", methodName);

        LogRequest request = new LogRequest();

        request.addLog(203, info);

        request.fetch();
        request.buildPairs();
        
    }
    
    /**
     * Code 204, with the target name added to the node info.
     */
    public static void reportTargetPage(String nodeType, String nodeId,
            String targetName) {

        Map<String, String> info = new HashMap<String, String>();
        info.put("node_type", nodeType);
        info.put("node_id", nodeId);
        info.put("target", targetName);

        LogRequest request = new LogRequest();

        request.addLog(204, info);

        request.fetch();
        request.buildPairs();
        
    }
    
    /**
     * Returns true only when the first result row has ok equal to the string true; no rows, a
     * missing ok or any other value, including a non-String true, give false.
     */
    public static boolean sendContactInfo(String phone,
            String email, String wechat) {

        ClientInfoRequest request = new ClientInfoRequest(phone,
                email, wechat);
        List<Map<String, Object>> list = request.fetch();

        boolean result = false;
        if (list.size() > 0) {
            Map<String, Object> map = list.get(0);
            if ("true".equals(map.get("ok")))
                result = true;
        }

        return result;
    }

    /**
     * Passes nfcSupport to a ClientInfoRequest and ignores what fetch returns.
     */
    public static void sendClientInfo(boolean nfcSupport) {

        ClientInfoRequest request = new ClientInfoRequest(nfcSupport);
        request.fetch();

    }
}
