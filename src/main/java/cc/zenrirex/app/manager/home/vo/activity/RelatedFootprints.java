/*
 * Serializable bean for one related footprint entry: an image URL, a movie id and a venue, all
 * strings set and read through plain accessors without checks.
 */
package cc.zenrirex.app.manager.home.vo.activity;

import java.io.Serializable;

public class RelatedFootprints implements Serializable {

	private String imgUrl;
	private String movieId;
	private String venue;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getMovieId() {
		return movieId;
	}

	public String getVenue() {
		return venue;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setMovieId(String movieId) {
		this.movieId = movieId;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}
}
