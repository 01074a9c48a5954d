package ag.a24h.api.models;

import java.util.Map;

/** What the API's objects share: an id, a name, a description and images by type ("cover", ...). */
public class Item {
    public long id;
    public String name;
    public String description;
    public Map<String, String> images;

    public long getId() {
        return id;
    }

    public String getImage(String type) {
        return images == null ? null : images.get(type);
    }
}
