/*
 * A chainable builder around one ExposureBuilderImpl. Each addSetting passes the setting to
 * ExposureBuilderImpl.setSetting, and build returns that same instance, so later addSetting calls
 * still change it.
 */
package app.nearby.internal;

public final class ExposureSettingsBuilder {
    private final ExposureBuilderImpl builder;

    public final ExposureSettingsBuilder addSetting(ExposureSetting exposureSetting) {
        ExposureBuilderImpl.setSetting(this.builder, exposureSetting);
        return this;
    }

    public final ExposureBuilderImpl build() {
        return this.builder;
    }

    public ExposureSettingsBuilder() {
        this.builder = new ExposureBuilderImpl((ExposureBuilderTag) null);
    }
}
