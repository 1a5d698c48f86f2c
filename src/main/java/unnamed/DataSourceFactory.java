/*
 * Factory of data sources (the DefaultDataSource.Factory role of SourceConfig); the player itself
 * uses media3's DataSource.Factory from Encoder2.createDataSource.
 */
package unnamed;

public interface DataSourceFactory {
    Object createDataSource();
}
