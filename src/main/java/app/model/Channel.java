/*
 * Holds one movie's fields as plain strings and ints, which parsers and stores fill through
 * setters and which lists, screens and databases read back. Several setters write the same field
 * and several getters read it, so a value set under one name reads back under each of its aliases:
 * setRate followed by getRating, for example. Because it is Serializable, a whole list can travel
 * in a Bundle, as RelatedMoviesFragment passes one. Strings that are never set stay null and ints
 * stay 0, so readers must allow for both.
 */
package app.model;

import java.io.Serializable;

/**
 * One movie as the server, the caches and the lists know it. The same field is set and read under
 * the names its callers use: a row of the subtitles, category links and row titles is a Channel too.
 */
public class Channel implements Serializable {

    /**
     * Both setId and setIdMovie write this field, and DatabaseTest reads catalogue rows and
     * continue-watching rows alike through getId.
     */
    private int id;
    private String title;
    /**
     * setRate and setRating share this one field, so getRating returns the last value written by
     * either.
     */
    private String rating;
    private String trailer;
    private String trailerYoutube;
    /**
     * setThumbnail and setImage both write this field, and getImage is its only reader.
     */
    private String image;
    /**
     * Three setters write this field, and getImageBackground and getBackgroundImage both return
     * it.
     */
    private String background;
    /**
     * setCounter or setLiat writes this field and getViews reads it; DatabaseTest stores it in a
     * column named liat and gets it back unchanged.
     */
    private String views;
    private String description;
    private String type;
    private String srcLink;
    private String url;
    /**
     * This is kept as text even though positions are saved as longs: DatabaseTest puts 600000L and
     * reads back "600000" through getDuration.
     */
    private String duration;
    private String durationFull;
    /**
     * Only setSubCc writes this field, while getSubtitle, getSubtitleName and getSubName all read
     * it.
     */
    private String subtitleName;
    private String subtitleUrl;
    /**
     * The int fields from here down stay 0 when a source never sets them, which looks the same as
     * a real 0.
     */
    private int subId;
    private int channelCatId;
    private int catChannelId;
    private int catId;
    private int textId;
    private String textName;
    private int textTotal;

    public void setId(int id) {
        this.id = id;
    }

    public void setIdMovie(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setRate(String rating) {
        this.rating = rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRating() {
        return rating;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public void setChannelTrailer(String trailer) {
        this.trailer = trailer;
    }

    public String getTrailer() {
        return trailer;
    }

    public void setTrailerYoutube(String trailerYoutube) {
        this.trailerYoutube = trailerYoutube;
    }

    public void setChannelTrailerYoutube(String trailerYoutube) {
        this.trailerYoutube = trailerYoutube;
    }

    public String getTrailerYoutube() {
        return trailerYoutube;
    }

    public void setThumbnail(String image) {
        this.image = image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setBackImage(String background) {
        this.background = background;
    }

    public void setImageBackground(String background) {
        this.background = background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getImageBackground() {
        return background;
    }

    public String getBackgroundImage() {
        return background;
    }

    public void setCounter(String views) {
        this.views = views;
    }

    public void setLiat(String views) {
        this.views = views;
    }

    public String getViews() {
        return views;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setChannelDesc(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setChannelType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setSourceLink(String srcLink) {
        this.srcLink = srcLink;
    }

    public void setSrcLink(String srcLink) {
        this.srcLink = srcLink;
    }

    public String getSrcLink() {
        return srcLink;
    }

    /**
     * This returns the same value as getSrcLink, which setSourceLink and setSrcLink both fill.
     */
    public String getSourceLink() {
        return srcLink;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * setUrl and setChannelUrl write the one url field, which DatabaseTest compares between a
     * catalogue row and its stored favourite.
     */
    public void setChannelUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }

    public void setDurationFull(String durationFull) {
        this.durationFull = durationFull;
    }

    public String getDurationFull() {
        return durationFull;
    }

    public void setSubCc(String subtitleName) {
        this.subtitleName = subtitleName;
    }

    public String getSubtitle() {
        return subtitleName;
    }

    public String getSubtitleName() {
        return subtitleName;
    }

    public String getSubName() {
        return subtitleName;
    }

    public void setSubUrl(String subtitleUrl) {
        this.subtitleUrl = subtitleUrl;
    }

    public String getSubtitleUrl() {
        return subtitleUrl;
    }

    public String getSubUrl() {
        return subtitleUrl;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public int getSubId() {
        return subId;
    }

    public void setChannelCatId(int channelCatId) {
        this.channelCatId = channelCatId;
    }

    public int getChannelCatId() {
        return channelCatId;
    }

    public void setCatChannelId(int catChannelId) {
        this.catChannelId = catChannelId;
    }

    public int getCatChannelId() {
        return catChannelId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getCatId() {
        return catId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    public int getTextId() {
        return textId;
    }

    public void setTextName(String textName) {
        this.textName = textName;
    }

    public String getTextName() {
        return textName;
    }

    public void setTextTotal(int textTotal) {
        this.textTotal = textTotal;
    }

    public int getTextTotal() {
        return textTotal;
    }
}
