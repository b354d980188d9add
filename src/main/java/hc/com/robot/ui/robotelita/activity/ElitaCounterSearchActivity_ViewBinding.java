/*
 * Fills the five view fields of ElitaCounterSearchActivity by looking up their ids under a root
 * view. A missing view, or one of the wrong type, raises an error that names the field. unbind
 * clears the same fields again.
 */
package hc.com.robot.ui.robotelita.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hc.com.robot.R;

public class ElitaCounterSearchActivity_ViewBinding implements Unbinder {
  private ElitaCounterSearchActivity target;

  public ElitaCounterSearchActivity_ViewBinding(ElitaCounterSearchActivity target) {
    // Uses the window's decor view as the root, so views are searched for across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ElitaCounterSearchActivity_ViewBinding(ElitaCounterSearchActivity target, View source) {
    this.target = target;

    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mEtSearch'", EditText.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'mIvSearch'", ImageView.class);
    target.mListVIew = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mListVIew'", ListView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mrecycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTextVIew = Utils.findRequiredViewAsType(source, R.id.mtext_view, "field 'mTextVIew'", TextView.class);
  }

  @Override
  public void unbind() {
    ElitaCounterSearchActivity target = this.target;
    // Binding can be cleared only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mIvSearch = null;
    target.mListVIew = null;
    target.mRecyclerView = null;
    target.mTextVIew = null;
  }
}
