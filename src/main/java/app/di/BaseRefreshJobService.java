/*
 * Abstract class with no body that only combines the TV channel refresh job's dependencies with
 * several injection interfaces.
 */
package app.di;

import app.ui.settings.ComponentEntryPoint;
import app.ui.settings.ComponentInjector;

import com.sysalin.tv.core.sync.androidtv.TvChannelRefreshJobService;

public abstract class BaseRefreshJobService implements MarkerInterface, TvChannelRefreshJobService.Dependencies, ComponentEntryPoint, ComponentInjector, cc.c_2, ec.a_2
{
    //Empty.
}
