/*
 * Dialog explaining why the overlay permission is needed, with accept, deny and close actions.
 * Each action sends one analytics event and dismisses the dialog. Accepting also starts the
 * permission request through PermissionUtil with a fixed request code. On creation it calls
 * setSuppressOverlayPermissionDialog(true) on the activity-scoped view model. On every dismissal
 * it posts an empty fragment result under REQUEST_KEY so the host can react. The view binding
 * exists only between onCreateView and onDestroyView.
 */
package com.dallaza.firstapp.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import com.dallaza.firstapp.R
import com.dallaza.firstapp.databinding.FragmentOverlayPermissionDialogBinding
import com.dallaza.firstapp.permissions.PermissionUtil
import com.dallaza.firstapp.posseCommon.ExcludeFromJacocoGeneratedReport
import com.dallaza.firstapp.posseCommon.events.EventUtils
import com.dallaza.firstapp.viewmodels.OverlayPermissionViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
@ExcludeFromJacocoGeneratedReport
class OverlayPermissionDialogFrag : Hilt_OverlayPermissionDialogFrag(),
    View.OnClickListener,
    DialogInterface.OnShowListener {

    /**
     * Nullable because it is cleared in onDestroyView while the fragment instance can outlive its
     * view.
     */
    private var binding: FragmentOverlayPermissionDialogBinding? = null

    @Inject
    lateinit var permissionUtil: PermissionUtil

    @Inject
    lateinit var eventUtils: EventUtils

    /**
     * Scoped to the host activity, so the flag set in onCreate is visible to other users of that
     * activity's view model.
     */
    private val overlayPermissionViewModel by activityViewModels<OverlayPermissionViewModel>()

    /**
     * A cancel, such as a back press, also dismisses the fragment, which leads through onDismiss
     * and its fragment result.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismiss()
    }

    /**
     * Each branch sends exactly one event and then dismisses; a null view or an unlisted id does
     * nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.close_image -> {
                eventUtils.sendEvent("overlay_ignore")
                dismiss()
            }
            // requireActivity() throws if the fragment is detached, so this must run while it is
            // still attached.
            R.id.bottomAcceptButton -> {
                // Request code for the overlay permission result
                permissionUtil.createPermissionIntent(
                    activity = requireActivity(),
                    requestCode = 4423119
                )
                eventUtils.sendEvent("overlay_click")
                dismiss()
            }
            R.id.bottomDenyTextView -> {
                eventUtils.sendEvent("overlay_deny")
                dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.OverlayScreenDialogFragStyle)
        // Runs once per fragment instance, including again when the fragment is re-created after a
        // configuration change.
        overlayPermissionViewModel.setSuppressOverlayPermissionDialog(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOverlayPermissionDialogBinding.inflate(inflater)
        // The !! holds because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The result carries no data, so listeners on REQUEST_KEY learn only that the dialog
        // closed, not which action was chosen.
        setFragmentResult(REQUEST_KEY, Bundle.EMPTY)
    }

    override fun onResume() {
        super.onResume()

        // The rationale string takes the app name as its format argument; setting it here
        // refreshes the text every time the fragment resumes.
        binding?.permissionReason?.text = getString(
            R.string.permission_rationale_1_more,
            getString(R.string.app_name)
        )
    }

    override fun onShow(dialog: DialogInterface?) {
        // Fires through the listener registered in onViewCreated, so the event is sent when the
        // dialog window actually appears.
        eventUtils.sendEvent("overlay_view")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            closeImage.setOnClickListener(this@OverlayPermissionDialogFrag)
            bottomAcceptButton.setOnClickListener(this@OverlayPermissionDialogFrag)
            bottomDenyTextView.setOnClickListener(this@OverlayPermissionDialogFrag)

            // Pads the card's bottom by the system bar height so its buttons stay above the
            // navigation bar; the insets are returned unchanged for other views.
            ViewCompat.setOnApplyWindowInsetsListener(overlayCard) { v, insets ->
                val systemBars =
                    insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.updatePadding(bottom = systemBars.bottom)
                insets
            }

            permissionReason.requestFocus()
        }
        // If no dialog exists, onShow is never called and overlay_view is not sent.
        dialog?.setOnShowListener(this)
    }

    companion object {
        const val REQUEST_KEY = "overlay_permission_dialog_request"

        fun newInstance() = OverlayPermissionDialogFrag()
    }
}
