/*
 * Connects a MakeMoneyFragment to the views of its inflated layout. bind looks up each view by
 * resource id in source and stores it in the fragment field of the same role. Seven of those views
 * also get a click listener that forwards to the fragment's single onClick, which tells them apart
 * by view id. unbind sets all fifteen fields back to null, so bind must run before the fragment
 * touches any of them and unbind after the layout is gone.
 */
package com.dornenex.puhui.models.makemoney.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dornenex.puhui.R;

/**
 * The type parameter allows subclasses of MakeMoneyFragment, because only the package-visible
 * fields and onClick are used.
 */
public class MakeMoneyFragment$$ViewBinder<T extends com.dornenex.puhui.models.makemoney.ui.fragment.MakeMoneyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field or method when the id is absent
   * from source, so every id listed here must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same View local is reused, so the object cast into the field is also the one that
    // receives the listener.
    view = finder.findRequiredView(source, R.id.ll_get_balance, "field 'getBalance' and method 'onClick'");
    target.getBalance = finder.castView(view, R.id.ll_get_balance, "field 'getBalance'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a fast double tap does not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views are bound without a listener; the fragment fills them with balance and
    // reward text.
    target.txtAccountBalance = finder.castView((View) finder.findRequiredView(source, R.id.txt_account_balance, "field 'txtAccountBalance'"), R.id.txt_account_balance, "field 'txtAccountBalance'");
    target.txtOneLevelCount = finder.castView((View) finder.findRequiredView(source, R.id.one_level_count, "field 'txtOneLevelCount'"), R.id.one_level_count, "field 'txtOneLevelCount'");
    target.txtOneLevelAmount = finder.castView((View) finder.findRequiredView(source, R.id.one_level_amount, "field 'txtOneLevelAmount'"), R.id.one_level_amount, "field 'txtOneLevelAmount'");
    target.txtTwoLevelAmount = finder.castView((View) finder.findRequiredView(source, R.id.two_level_amount, "field 'txtTwoLevelAmount'"), R.id.two_level_amount, "field 'txtTwoLevelAmount'");
    target.txtTwoLevelCount = finder.castView((View) finder.findRequiredView(source, R.id.two_level_count, "field 'txtTwoLevelCount'"), R.id.two_level_count, "field 'txtTwoLevelCount'");
    view = finder.findRequiredView(source, R.id.btn_make_money, "field 'makeMoney' and method 'onClick'");
    target.makeMoney = finder.castView(view, R.id.btn_make_money, "field 'makeMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_one_level_info, "field 'rlOneLevelInfo' and method 'onClick'");
    target.rlOneLevelInfo = finder.castView(view, R.id.rl_one_level_info, "field 'rlOneLevelInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_two_level_info, "field 'rlTwoLevelInfo' and method 'onClick'");
    target.rlTwoLevelInfo = finder.castView(view, R.id.rl_two_level_info, "field 'rlTwoLevelInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.mybank, "field 'columnsMyBank' and method 'onClick'");
    target.columnsMyBank = finder.castView(view, R.id.mybank, "field 'columnsMyBank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtRightContent = finder.castView((View) finder.findRequiredView(source, R.id.txtRightContent, "field 'txtRightContent'"), R.id.txtRightContent, "field 'txtRightContent'");
    view = finder.findRequiredView(source, R.id.why_, "field 'columnsWhy' and method 'onClick'");
    target.columnsWhy = finder.castView(view, R.id.why_, "field 'columnsWhy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.how_, "field 'columnsHow' and method 'onClick'");
    target.columnsHow = finder.castView(view, R.id.how_, "field 'columnsHow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtOneUserCount = finder.castView((View) finder.findRequiredView(source, R.id.txt_one_user_count, "field 'txtOneUserCount'"), R.id.txt_one_user_count, "field 'txtOneUserCount'");
    target.txtTwoUserCount = finder.castView((View) finder.findRequiredView(source, R.id.txt_two_user_count, "field 'txtTwoUserCount'"), R.id.txt_two_user_count, "field 'txtTwoUserCount'");
  }

  /**
   * Nulls every bound field so the fragment stops holding views from a destroyed layout; none of
   * these fields can be used again until bind runs.
   */
  @Override public void unbind(T target) {
    target.getBalance = null;
    target.txtAccountBalance = null;
    target.txtOneLevelCount = null;
    target.txtOneLevelAmount = null;
    target.txtTwoLevelAmount = null;
    target.txtTwoLevelCount = null;
    target.makeMoney = null;
    target.rlOneLevelInfo = null;
    target.rlTwoLevelInfo = null;
    target.columnsMyBank = null;
    target.txtRightContent = null;
    target.columnsWhy = null;
    target.columnsHow = null;
    target.txtOneUserCount = null;
    target.txtTwoUserCount = null;
  }
}
