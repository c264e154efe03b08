/*
 * Shows a list of places in a RecyclerView. Each row shows either the device's own location with
 * its formatted coordinates, or a saved place with its distance from the injected current
 * position, plus an icon and a delete button. setPlaces copies and sorts its input. setPlaces,
 * setCurrentPlaceId and setShowCheckmarks do not notify the view, so callers must refresh it
 * themselves. Row, icon and delete clicks go to three optional listeners, and a click is ignored
 * while its listener is unset.
 */
package com.belsalin.youos.ui.mine.places;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.youos.R;
import com.belsalin.youos.YouOSApplication;
import com.belsalin.youos.model.Place;
import com.belsalin.youos.model.Position;
import com.belsalin.youos.network.ApiClient;
import com.belsalin.youos.network.YouosApi;
import com.belsalin.youos.util.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class PlaceAdapter extends RecyclerView.Adapter<PlaceAdapter.PlaceViewHolder> {

  @Inject
  YouOSApplication application;

  @Inject
  ApiClient<YouosApi> api;

  @Inject
  Position currentPosition;

  private List<Place> places;

  private String currentPlaceId;

  private final Locale locale;

  private final String devicePlaceId;

  private OnItemClickListener onItemClickListener;

  private OnDeletePlaceListener onDeletePlaceListener;

  private OnChangePlaceListener onChangePlaceListener;

  /**
   * Places with a device id come first, and two such places compare equal, so the stable
   * Collections.sort keeps their input order; the rest are ordered by name. Example: [B, A,
   * D(device)] sorts to [D, A, B].
   */
  private Comparator<Place> placeComparator = (place1, place2) -> {
    if (place1.getDeviceId() != null) {
      return place2.getDeviceId() != null ? 0 : -1;
    }
    if (place2.getDeviceId() != null) {
      return 1;
    }
    return place1.getName().compareTo(place2.getName());
  };

  public interface OnItemClickListener {

    void onPlaceItemClicked(Place place);
  }

  public interface OnDeletePlaceListener {

    void deletePlace(Place place);
  }

  public interface OnChangePlaceListener {

    void changePlace(Place place);
  }

  private boolean showCheckmarks;

  public PlaceAdapter(final Context context,
                      final List<Place> places,
                      final String currentPlaceId,
                      final String devicePlaceId,
                      final Locale locale) {
    // The constructor keeps the caller's list reference as given, unsorted; only setPlaces copies
    // and sorts.
    this.places = places;
    this.currentPlaceId = currentPlaceId;
    this.devicePlaceId = devicePlaceId;
    this.locale = locale;

    // Fills application, api and currentPosition. onBindViewHolder reads these fields, so this
    // must finish before any row is bound.
    YouOSApplication.getAppComponent(context).inject(this);
  }

  @Override
  public int getItemCount() {
    return places.size();
  }

  public void setPlaces(final List<Place> places) {
    // A fresh list each call, so later changes to the caller's list are not seen. Null or empty
    // input leaves an empty list rather than null.
    this.places = new ArrayList<>();
    if (places != null && !places.isEmpty()) {
      this.places.addAll(places);
      Collections.sort(this.places, placeComparator);
    }
  }

  /**
   * Returns the internal list itself, so changes made through it change what the adapter shows.
   */
  public List<Place> getPlaces() {
    return places;
  }

  @Override
  public void onBindViewHolder(PlaceViewHolder holder, int position) {
    final Place place = places.get(position);
    boolean removePossible = false;

    final Resources res = holder.itemView.getResources();

    // The device's own place gets a fixed label, the current coordinates and the minor text colour
    // instead of a name and distance. Place ids must be non-null here.
    if (place.getId().equals(devicePlaceId)) {
      holder.placeName.setText(R.string.current_location);
      holder.positionText.setText(Utilities.formatPosition(currentPosition));
      holder.placeName.setTextColor(res.getColor(R.color.text_color_minor));
    } else {
      // Distance is measured from the saved place to the injected current position, formatted for
      // the adapter's locale, and inserted into the place_distance string.
      final String distance = Utilities.formatDistance(Utilities.computeDistance(place.getPosition(),
              currentPosition), locale);

      holder.placeName.setText(place.getName());
      holder.positionText.setText(application.getString(R.string.place_distance, distance));
      holder.placeName.setTextColor(res.getColor(R.color.text_color_major));
    }

    int icon;
    // The current-place check comes first, so a device place that is also current shows the
    // selected icon. Showing checkmarks swaps each icon for a radio button.
    if (place.getId().equals(currentPlaceId)) {
      icon = showCheckmarks ? R.drawable.radio_button_on : R.drawable.ic_done_white_36dp;
    } else if (place.getDeviceId() != null) {
      icon = showCheckmarks ? R.drawable.radio_button_off : R.drawable.ic_phone_android_grey_800_24dp;
    } else {
      // Only places that are neither current nor tied to a device can be deleted.
      removePossible = true;
      if (showCheckmarks) {
        icon = R.drawable.radio_button_off;
      } else {
        // Zero means no icon; it only occurs without checkmarks.
        icon = 0;
      }
    }
    if (icon != 0) {
      holder.icon.setImageResource(icon);
      holder.icon.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE rather than GONE keeps the icon's space, so row text stays aligned.
      holder.icon.setVisibility(View.INVISIBLE);
    }

    holder.delete.setVisibility(removePossible ? View.VISIBLE : View.INVISIBLE);

    // Listeners are set again on every bind because holders are recycled for other positions; each
    // lambda captures this row's place. The listener fields are read at click time, so a listener
    // set later still applies to rows already bound.
    holder.itemView.setOnClickListener(view -> {
      if (onItemClickListener != null) {
        onItemClickListener.onPlaceItemClicked(place);
      }
    });

    holder.delete.setOnClickListener(view -> {
      if (onDeletePlaceListener != null) {
        onDeletePlaceListener.deletePlace(place);
      }
    });

    holder.icon.setOnClickListener(view -> {
      if (onChangePlaceListener != null) {
        onChangePlaceListener.changePlace(place);
      }
    });
  }

  @Override
  public PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because the RecyclerView attaches the row itself, while parent still
    // supplies the layout parameters.
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.places_item, parent, false);
    return new PlaceViewHolder(v);
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  public void setOnDeletePlaceListener(OnDeletePlaceListener onDeletePlaceListener) {
    this.onDeletePlaceListener = onDeletePlaceListener;
  }

  public void setOnChangePlaceListener(OnChangePlaceListener onChangePlaceListener) {
    this.onChangePlaceListener = onChangePlaceListener;
  }

  public void setCurrentPlaceId(String currentPlaceId) {
    this.currentPlaceId = currentPlaceId;
  }

  public void setShowCheckmarks(boolean showCheckmarks) {
    this.showCheckmarks = showCheckmarks;
  }

  // The view holder responsible of the visual representation of each place in the list.
  public static class PlaceViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.textView)
    TextView placeName;

    @BindView(R.id.positionText)
    TextView positionText;

    @BindView(R.id.icon)
    ImageView icon;

    @BindView(R.id.delete)
    ImageView delete;

    public PlaceViewHolder(View itemView) {
      super(itemView);
      // Fills the four annotated fields from itemView; their ids must exist in places_item or
      // binding throws.
      ButterKnife.bind(this, itemView);
    }
  }
}
