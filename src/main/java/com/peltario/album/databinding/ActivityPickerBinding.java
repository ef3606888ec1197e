/*
 * Finds the photo grid and the back and done buttons; setVariable routes back taps to the view
 * model, while PickerActivity wires done.
 */
package com.peltario.album.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peltario.album.R;
import com.peltario.album.viewModel.PickerViewModel;

public class ActivityPickerBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final View back;
    public final View done;

    public ActivityPickerBinding(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.recyclerView);
        back = root.findViewById(R.id.back);
        done = root.findViewById(R.id.done);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variableId is accepted, but the object must be a PickerViewModel; calling this again
        // replaces the back listener.
        PickerViewModel viewModel = (PickerViewModel) variable;
        back.setOnClickListener(v -> viewModel.back.execute());
        return true;
    }
}
