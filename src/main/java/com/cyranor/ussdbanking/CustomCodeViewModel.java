package com.cyranor.ussdbanking;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;

import java.util.List;

/**
 * View Model to keep a reference to the custom code repository and
 * an up-to-date list of all custom codes.
 */

public class CustomCodeViewModel extends AndroidViewModel {

    private CustomCodeRepository mRepository;

    private LiveData<List<CustomEntity>> mAllCodes;

    /**
     * Built once per ViewModel, so the repository and LiveData outlive configuration changes.
     * Observers that re-attach get the latest list.
     */
    public CustomCodeViewModel(Application application) {
        super(application);
        mRepository = new CustomCodeRepository(application);
        mAllCodes = mRepository.getAllCodes();
    }

    LiveData<List<CustomEntity>> getAllCodes() { return mAllCodes; }

    public void insert(CustomEntity customEntity) { mRepository.insert(customEntity); }

    public void delete(CustomEntity customEntity){ mRepository.delete(customEntity); }
}
