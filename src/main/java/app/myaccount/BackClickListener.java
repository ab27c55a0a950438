/*
 * Click listener for the header's left button on the delete-account screen; a click pops the
 * parent fragment manager's back stack.
 */
package app.myaccount;

import android.view.View;

public final class BackClickListener
    implements android.view.View.OnClickListener
{
  public final DeleteAccountFragment fragment;
  
  public BackClickListener(DeleteAccountFragment paramDeleteAccountFragment)
  {
    fragment = paramDeleteAccountFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    fragment.getParentFragmentManager().popBackStack();
  }
}
