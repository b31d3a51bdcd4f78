package com.example.tagdisplay4.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.example.tagdisplay4.host.HostRunner;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The API requests' reading of the server's answers (the backend stand-in's, with a change where noted). */
@RunWith(HostRunner.class)
public class ApiRequestTest {

    @Test
    public void exhibitionListKeepsEveryExhibitionWhenAnArtHasNoArtists() throws Exception {
        // The answer is already held when the request is built, so it can be edited here before
        // fetch reads it.
        ExhibListRequest request = new ExhibListRequest(0);
        // Exhibition 1's first art comes with an empty artists array.
        request.jsonObject.getJSONArray("results").getJSONObject(0).getJSONArray("arts").getJSONObject(0)
                .put("artists", new JSONArray());
        List<Map<String, Object>> list = request.fetch();
        assertEquals(2, list.size());
        // The empty artists array leaves artist1 unset but still lets later artist fields fill.
        assertNull(list.get(0).get("artist1"));
        assertEquals("Mara Voss", list.get(0).get("artist3"));
        assertEquals("Light Works", list.get(1).get("name"));
    }
}
