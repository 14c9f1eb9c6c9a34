// Stand-ins for ExoPlayer's ExtractorOutput (ScheduleSource), TrackOutput (SampleSink) and SeekMap
// (PositionMap) under their R8 names, in the form the shared callback implements.
package extractor

interface SampleSink

interface PositionMap

interface ScheduleSource {
    fun track(id: Int, type: Int): SampleSink
    fun endTracks()
    fun seekMap(map: PositionMap)
}
