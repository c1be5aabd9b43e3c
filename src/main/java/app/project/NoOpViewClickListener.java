/*
 * A shared, stateless view click listener; handling a click has no effect.
 */
package app.project;

import android.view.View;

public final class NoOpViewClickListener implements View.OnClickListener {
  /**
   * One instance suffices because it holds no state.
   */
  public static final NoOpViewClickListener INSTANCE = new NoOpViewClickListener();

  @Override
  public final void onClick(View view) {
    int i = ProjectListFragment.DEFAULT_VALUE;
  }
}
