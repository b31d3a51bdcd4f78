package backendstub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Part of the stand-in for the app's server (see BackendStub): its small data set (3 halls, 4
 * exhibitions, 5 artists, of whom 4 and 5 are the exhibitions' curators, 12 artworks, 2 guided
 * tours) and the answers of the API paths, each worked out from the data and the request's
 * parameters. Visits, likes, comments, bookings, logs and client infos are kept in memory for the
 * life of the JVM. Callers hold the lock.
 * JSON is android-all's org.json, used here as a plain library outside the sandbox.
 */
final class Catalog {

	record Hall(String id, String name, String location, String city) {
	}

	static final class Exhib {
		String id, name, hall, open, close, cooperator, curator;
		int visits;
	}

	static final class Art {
		String id, name, type, exhib, lastVisit;
		String[] by;
		double scale;
		boolean rec;
		int visits, nfc, qr, likes;
	}

	record Guide(String id, String name, String exhib, String time, String language, String limit, String fee, String guider,
			String... arts) {
	}

	static final String[] ARTISTS = { null, "Lin Qiao", "Mara Voss", "Chen Hao", "Zhou Min", "Anna Chen" };

	final Map<String, Hall> halls = new LinkedHashMap<>();
	final Map<String, Exhib> exhibs = new LinkedHashMap<>();
	final Map<String, Art> arts = new LinkedHashMap<>();
	final Map<String, Guide> guides = new LinkedHashMap<>();
	/** "node_type:node_id" to its comments, newest first. */
	final Map<String, List<JSONObject>> comments = new HashMap<>();
	final List<JSONObject> logs = new ArrayList<>(), appointments = new ArrayList<>(), clientInfos = new ArrayList<>();

	/** The hour the data set was made in; its dates are counted from it. */
	private final long base = System.currentTimeMillis() / 3600000L * 3600000L;

	Catalog() {
		hall("1", "Riverside Art Hall", "1 Riverside Avenue", "Shanghai");
		hall("2", "Museum Road Gallery", "88 Museum Road", "Shanghai");
		hall("3", "Gallery Lane Space", "12 Gallery Lane", "Beijing");
		// Exhibitions 1 and 2 close within the week (3 and 5 whole days left), 3 and 4 later.
		exhib("1", "Tides of Ink", "1", -20 * 24, 3 * 24 + 1, "1", "4");
		exhib("2", "Light Works", "2", -10 * 24, 5 * 24 + 1, "0", "5");
		exhib("3", "Quiet Forms", "3", -5 * 24, 30 * 24, "1", "4");
		exhib("4", "New Media Now", "1", 2 * 24, 60 * 24, "0", "5");
		art("1", "Riverbank at Dusk", "Ink", 1.5, "1", true, "1");
		art("2", "Mist Over Hills", "Ink", 0.75, "1", false, "1");
		art("3", "Harbour Lights", "Oil painting", 1.2, "1", true, "2");
		art("4", "Red Thread", "Installation", 1.0, "2", true, "2");
		art("5", "Signal", "Digital", 0.5625, "2", true, "3");
		art("6", "Market Morning", "Photography", 0.8, "2", false, "3");
		art("7", "Stone Listener", "Sculpture", 1.4, "3", true, "1");
		art("8", "Still Water", "Oil painting", 1.25, "3", true, "2", "1");
		art("9", "Loop", "Video", 0.5625, "4", true, "3");
		art("10", "Woodcut Garden", "Printmaking", 1.3, "3", false, "1");
		art("11", "Found Objects", "Mixed media", 1.0, "4", false, "2");
		art("12", "Pixel Rain", "Digital", 1.6, "4", true, "3");
		guide("1", "Ink Masters Walk-through", "1", 26, "2", "20", "Free", "Zhou Min", "1", "2", "3");
		guide("2", "Light Works Evening Tour", "2", 2 * 24 + 7, "1", "15", "50 RMB", "Anna Chen, Li Wei", "4", "5", "6");
	}

	static String date(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	private void hall(String id, String name, String location, String city) {
		halls.put(id, new Hall(id, name, location, city));
	}

	private void exhib(String id, String name, String hall, int openHours, int closeHours, String coop, String curator) {
		Exhib e = new Exhib();
		e.id = id; e.name = name; e.hall = hall; e.cooperator = coop; e.curator = curator;
		e.open = date(base + openHours * 3600000L);
		e.close = date(base + closeHours * 3600000L);
		e.visits = 10 * Integer.parseInt(id) + 5;
		exhibs.put(id, e);
	}

	private void art(String id, String name, String type, double scale, String exhib, boolean rec, String... by) {
		Art a = new Art();
		a.id = id; a.name = name; a.type = type; a.scale = scale; a.exhib = exhib; a.rec = rec; a.by = by;
		a.visits = Integer.parseInt(id) * 29 % 47 + 3;
		a.nfc = a.visits / 4; a.qr = a.visits / 5; a.likes = a.visits / 3;
		arts.put(id, a);
	}

	private void guide(String id, String name, String exhib, int hours, String language, String limit, String fee,
			String guider, String... arts) {
		guides.put(id, new Guide(id, name, exhib, date(base + hours * 3600000L), language, limit, fee, guider, arts));
	}

	/** A JSON object of the key/value pairs; a null value leaves its key out. */
	static JSONObject obj(Object... kv) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2)
			o.put((String) kv[i], kv[i + 1] instanceof List ? new JSONArray((List<?>) kv[i + 1]) : kv[i + 1]);
		return o;
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** Ids such as "3,7," (empty parts ignored); null when the parameter was not sent. */
	private static Set<String> ids(String list) {
		if (list == null)
			return null;
		Set<String> ids = new LinkedHashSet<>();
		for (String s : list.split(","))
			if (!s.trim().isEmpty())
				ids.add(s.trim());
		return ids;
	}

	/** {"results": the items from start, count long (6 when not sent)}; empty past the end. */
	private static String page(List<JSONObject> items, Map<String, String> p) throws JSONException {
		int start = Math.min(blank(p.get("start")) ? 0 : Math.max(0, Integer.parseInt(p.get("start").trim())), items.size());
		int count = blank(p.get("count")) ? 6 : Integer.parseInt(p.get("count").trim());
		return obj("results", items.subList(start, Math.min(start + count, items.size()))).toString();
	}

	private List<JSONObject> artists(Iterable<String> ids) throws JSONException {
		List<JSONObject> out = new ArrayList<>();
		for (String id : ids)
			out.add(obj("id", id, "name", ARTISTS[Integer.parseInt(id)]));
		return out;
	}

	private JSONObject artItem(Art a) throws JSONException {
		return obj("id", a.id, "name", a.name, "last_visit", a.lastVisit, "visit_times", a.visits, "nfc_visit_times", a.nfc,
				"qr_visit_times", a.qr, "like_times", a.likes, "pic_scale", a.scale, "artists", artists(Arrays.asList(a.by)));
	}

	private JSONObject hallRef(String id) throws JSONException {
		Hall h = halls.get(id);
		return obj("id", h.id(), "name", h.name(), "location", h.location(), "city", h.city());
	}

	private JSONObject exhibItem(Exhib e) throws JSONException {
		List<JSONObject> first = new ArrayList<>();
		for (Art a : arts.values())
			if (a.exhib.equals(e.id) && first.size() < 3)
				first.add(obj("id", a.id, "name", a.name, "artists", artists(Arrays.asList(a.by))));
		return obj("id", e.id, "name", e.name, "time", e.open, "open_time", e.open, "close_time", e.close,
				"summary", "\"" + e.name + "\" at " + halls.get(e.hall).name() + ".", "is_cooperator", e.cooperator,
				"visit_times", e.visits, "gallery", hallRef(e.hall), "arts", first);
	}

	private JSONObject guideItem(Guide g) throws JSONException {
		Exhib e = exhibs.get(g.exhib());
		return obj("id", g.id(), "name", g.name(), "time", g.time(), "location", halls.get(e.hall).location(),
				"language", g.language(), "limit", g.limit(), "fee", g.fee(), "summary", "A guided tour of \"" + e.name
				+ "\" with " + g.guider() + ".", "exhib", obj("id", e.id, "name", e.name), "gallery", hallRef(e.hall));
	}

	/** Adds the node's comments and their number to a detail answer. */
	private String withComments(JSONObject o, String type, String id) throws JSONException {
		List<JSONObject> list = comments.getOrDefault(type + ":" + id, new ArrayList<>());
		return o.put("comments_total", list.size()).put("comments", new JSONArray(list)).toString();
	}

	private boolean exists(String type, String id) {
		Map<String, ?> nodes = Map.of("art", arts, "exhib", exhibs, "guide", guides, "gallery", halls).get(type == null ? "" : type);
		return "artist".equals(type) ? id != null && id.matches("[1-5]") : nodes != null && nodes.containsKey(id);
	}

	/** Answers the API path (the part after /new/www/api/) for the posted parameters; null if unknown. */
	String answer(String path, Map<String, String> p) throws JSONException {
		String user = blank(p.get("appuser_id")) ? "anonymous" : p.get("appuser_id");
		String ok = obj("ok", "true").toString();
		switch (path) {
		case "arts": {
			Set<String> ids = ids(p.get("arts_id"));
			String artist = p.get("artist_id"), type = p.get("type");
			List<JSONObject> out = new ArrayList<>();
			for (Art a : arts.values())
				if ((ids == null || ids.contains(a.id)) && (blank(artist) || Arrays.asList(a.by).contains(artist))
						&& (blank(type) || type.equals(a.type)) && (!"1".equals(p.get("is_rec")) || a.rec))
					out.add(artItem(a));
			return page(out, p);
		}
		case "top_visit": {
			List<Art> sorted = new ArrayList<>(arts.values());
			sorted.sort(Comparator.comparingInt((Art a) -> -a.visits));
			JSONArray out = new JSONArray();
			for (Art a : sorted)
				out.put(artItem(a));
			return out.toString();
		}
		case "art": {
			Art a = arts.get(p.get("art_id"));
			if (a == null)
				return obj("error", "no such art").toString();
			String visit = p.get("visit");
			if (Arrays.asList("online", "nfc", "qr").contains(visit)) {
				a.visits++;
				a.nfc += "nfc".equals(visit) ? 1 : 0;
				a.qr += "qr".equals(visit) ? 1 : 0;
				a.lastVisit = date(System.currentTimeMillis());
			}
			Exhib e = exhibs.get(a.exhib);
			int n = Integer.parseInt(a.id);
			return withComments(artItem(a).put("type", a.type).put("size", (50 + 10 * n) + " x " + Math.round((50 + 10 * n) * a.scale) + " cm")
					.put("material", a.type.equals("Digital") || a.type.equals("Video") ? "Screen" : "Mixed")
					.put("creation_time", String.valueOf(2005 + n)).put("subject", n % 2 == 0 ? "Landscape" : "City")
					.put("summary", a.name + ", " + a.type.toLowerCase() + " by " + ARTISTS[Integer.parseInt(a.by[0])] + ".")
					.put("exhib", obj("id", e.id, "name", e.name)).put("gallery", hallRef(e.hall)), "art", a.id);
		}
		case "artist": {
			String id = p.get("artist_id");
			if (!exists("artist", id))
				return obj("error", "no such artist").toString();
			String name = ARTISTS[Integer.parseInt(id)];
			return withComments(obj("id", id, "name", name, "summary", name + " is an artist shown in this guide.",
					"website", "http://www.example.com/" + name.toLowerCase().replace(' ', '-')), "artist", id);
		}
		case "exhib": {
			Exhib e = exhibs.get(p.get("exhib_id"));
			if (e == null)
				return obj("error", "no such exhibition").toString();
			e.visits++;
			List<JSONObject> list = new ArrayList<>();
			Set<String> by = new LinkedHashSet<>();
			for (Art a : arts.values())
				if (a.exhib.equals(e.id)) {
					list.add(obj("id", a.id, "name", a.name));
					by.addAll(Arrays.asList(a.by));
				}
			return withComments(exhibItem(e).put("arts", new JSONArray(list)).put("artists", new JSONArray(artists(by)))
					.put("artists_total", by.size()).put("curators", new JSONArray().put(obj("id", e.curator, "name",
					ARTISTS[Integer.parseInt(e.curator)]))), "exhib", e.id);
		}
		case "gallery": {
			Hall h = halls.get(p.get("gallery_id"));
			if (h == null)
				return obj("error", "no such gallery").toString();
			return withComments(hallRef(h.id()).put("open_time", "10:00 - 18:00, closed on Mondays").put("phone",
					"+86 21 5555 010" + h.id()).put("summary", h.name() + ", " + h.location() + ", " + h.city() + "."), "gallery", h.id());
		}
		case "guide": {
			Guide g = guides.get(p.get("guide_id"));
			if (g == null)
				return obj("error", "no such guide").toString();
			List<JSONObject> list = new ArrayList<>();
			Set<String> by = new LinkedHashSet<>();
			for (String id : g.arts()) {
				list.add(obj("id", id, "name", arts.get(id).name));
				by.addAll(Arrays.asList(arts.get(id).by));
			}
			return withComments(guideItem(g).put("guider", g.guider()).put("arts", new JSONArray(list))
					.put("artists_total", by.size()), "guide", g.id());
		}
		case "exhibs":
		case "guides": {
			boolean isExhib = path.equals("exhibs");
			Set<String> ids = ids(p.get(isExhib ? "exhibs_id" : "guides_id"));
			List<JSONObject> out = new ArrayList<>();
			for (String id : (isExhib ? exhibs : guides).keySet())
				if (ids == null || ids.contains(id))
					out.add(isExhib ? exhibItem(exhibs.get(id)) : guideItem(guides.get(id)));
			return page(out, p);
		}
		case "comment/add": {
			String node = p.get("node_type") + ":" + p.get("node_id");
			if (!exists(p.get("node_type"), p.get("node_id")) || blank(p.get("content")))
				return obj("error", "a comment needs an existing node and some content").toString();
			comments.computeIfAbsent(node, k -> new ArrayList<>()).add(0,
					obj("appuser_id", user, "content", p.get("content"), "ctime", date(System.currentTimeMillis())));
			return ok;
		}
		case "appointment/add":
			if (!guides.containsKey(p.get("guide")))
				return obj("error", "no such guide").toString();
			if (blank(p.get("name")))
				return obj("error", "please give your name").toString();
			if (blank(p.get("phone_number")) && blank(p.get("email")))
				return obj("error", "please give a phone number or an email address").toString();
			appointments.add(obj("appuser_id", user, "guide", p.get("guide"), "name", p.get("name"),
					"phone_number", p.get("phone_number"), "email", p.get("email"), "ctime", date(System.currentTimeMillis())));
			return ok;
		case "logs": {
			JSONArray entries = new JSONArray(p.get("logs"));
			for (int i = 0; i < entries.length(); i++) {
				JSONObject entry = entries.getJSONObject(i).put("appuser_id", user);
				logs.add(entry);
				int type = entry.getInt("type"), step = type == 201 ? 1 : type == 202 ? -1 : 0;
				String nodeType = entry.optString("node_type", null), nodeId = entry.optString("node_id", null);
				// A like (201) or unlike (202) of an art counts in its like_times.
				if (step != 0 && "art".equals(nodeType) && arts.containsKey(nodeId))
					arts.get(nodeId).likes = Math.max(0, arts.get(nodeId).likes + step);
			}
			return ok;
		}
		case "clientinfo":
			clientInfos.add(obj("appuser_id", user, "clientinfo", new JSONObject(p.get("clientinfo"))));
			return ok;
		default:
			return null;
		}
	}
}
