/*
 * Maps one object to another through a single apply method, with the kind fixed at construction
 * choosing the mapping. Kinds 1 and 2 are inverses: kind 2 packs a SubtitleCue, its custom spans
 * and any bitmap into a Bundle, and kind 1 rebuilds a SubtitleCue from such a Bundle, filling
 * absent keys with marker defaults. Kind 9 quotes header values and kind 10 turns any collection
 * into a CountingSet. The other kinds read a single field or wrap the input, and kinds 8 and 13
 * create a kind 15 instance to map every track group.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import java.util.Set;

final class MappingFunctions implements ss0 {
	/**
	 * Set once in the constructor; any value outside 0 to 14 falls to the default branch, which
	 * reads LabeledItem.label.
	 */
	public final int kind;

	public MappingFunctions(int i) {
		this.kind = i;
	}

	@Override
	public final Object apply(Object obj) {
		int kind = this.kind;
		switch (kind) {
			case 0:
				return ((WrappedValue) obj).get().getClass().getSimpleName();
			case 1: {
				Bundle bundle = (Bundle) obj;
				// Text is optional; the span list is decoded only when both text and list are
				// present, and the text is then rebuilt as a SpannableString so spans can be
				// attached to it.
				CharSequence charSequence = bundle.getCharSequence(SubtitleCue.KEY_TEXT);
				if (charSequence != null) {
					ArrayList parcelableArrayList = bundle.getParcelableArrayList(SubtitleCue.KEY_CUSTOM_SPANS);
					if (parcelableArrayList != null) {
						SpannableString spannable = SpannableString.valueOf(charSequence);
						charSequence = spannable;
						int size = parcelableArrayList.size();
						int i = 0;
						while (i < size) {
							Object item = parcelableArrayList.get(i);
							i++;
							Bundle spanBundle = (Bundle) item;
							int start = spanBundle.getInt(SpanBundler.KEY_START);
							int end = spanBundle.getInt(SpanBundler.KEY_END);
							int flags = spanBundle.getInt(SpanBundler.KEY_FLAGS);
							// A missing type reads as -1 and, like any number other than 1 to 4,
							// matches no case, so that span is dropped without error.
							int type = spanBundle.getInt(SpanBundler.KEY_TYPE, -1);
							BaseBundle params = spanBundle.getBundle(SpanBundler.KEY_PARAMS);
							switch (type) {
								case 1: {
									String rubyText = params.getString(RubyTextSpan.KEY_TEXT);
									// getClass on a null ruby text throws NullPointerException, so
									// a ruby span bundle must carry its text; the speaker branch
									// below has the same rule for its name.
									rubyText.getClass();
									spannable.setSpan(new RubyTextSpan(rubyText, params.getInt(RubyTextSpan.KEY_POSITION)), start, end, flags);
									break;
								}
								case 2: {
									int markShape = params.getInt(EmphasisMarkSpan.KEY_MARK_SHAPE);
									int markFill = params.getInt(EmphasisMarkSpan.KEY_MARK_FILL);
									int position = params.getInt(EmphasisMarkSpan.KEY_POSITION);
									spannable.setSpan(new EmphasisMarkSpan(markShape, markFill, position), start, end, flags);
									break;
								}
								case 3:
									// Type 3 needs no params, and kind 2 writes null params for
									// it.
									spannable.setSpan(new HorizontalInVerticalSpan(), start, end, flags);
									break;
								case 4: {
									String speakerName = params.getString(SpeakerSpan.KEY_NAME);
									speakerName.getClass();
									spannable.setSpan(new SpeakerSpan(speakerName), start, end, flags);
									break;
								}
							}
						}
					}
				}
				Layout.Alignment alignment = (Layout.Alignment) bundle.getSerializable(SubtitleCue.KEY_TEXT_ALIGNMENT);
				Layout.Alignment alignment2 = alignment != null ? alignment : null;
				Layout.Alignment alignment3 = (Layout.Alignment) bundle.getSerializable(SubtitleCue.KEY_MULTI_ROW_ALIGNMENT);
				Layout.Alignment alignment4 = alignment3 != null ? alignment3 : null;
				Bitmap bitmap = (Bitmap) bundle.getParcelable(SubtitleCue.KEY_BITMAP_PARCELABLE);
				// A bitmap from either key wins over text: charSequence is cleared, so a bundle
				// holding both yields an image-only cue. The parcelable form is tried first, then
				// the byte form that kind 2 writes.
				if (bitmap == null) {
					byte[] byteArray = bundle.getByteArray(SubtitleCue.KEY_BITMAP_BYTES);
					if (byteArray == null) {
						bitmap = null;
					} else {
						bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
						charSequence = null;
					}
				} else {
					charSequence = null;
				}
				String str = SubtitleCue.KEY_LINE;
				boolean containsKey = bundle.containsKey(str);
				String lineTypeKey = SubtitleCue.KEY_LINE_TYPE;
				float line;
				int lineType;
				// Line and line type are read only as a pair; if either key is missing both fall
				// back to the unset markers -Float.MAX_VALUE and Integer.MIN_VALUE. Text size and
				// its type follow the same rule.
				if (containsKey && bundle.containsKey(lineTypeKey)) {
					line = bundle.getFloat(str);
					lineType = bundle.getInt(lineTypeKey);
				} else {
					line = -3.4028235E38f;
					lineType = Integer.MIN_VALUE;
				}
				// Each other optional number uses the same markers when its key is absent, except
				// shear degrees and z index, which default to 0.
				int lineAnchor = bundle.containsKey(SubtitleCue.KEY_LINE_ANCHOR) ? bundle.getInt(SubtitleCue.KEY_LINE_ANCHOR) : Integer.MIN_VALUE;
				float position = bundle.containsKey(SubtitleCue.KEY_POSITION) ? bundle.getFloat(SubtitleCue.KEY_POSITION) : -3.4028235E38f;
				int positionAnchor = bundle.containsKey(SubtitleCue.KEY_POSITION_ANCHOR) ? bundle.getInt(SubtitleCue.KEY_POSITION_ANCHOR) : Integer.MIN_VALUE;
				String textSizeKey = SubtitleCue.KEY_TEXT_SIZE;
				float textSize;
				int textSizeType;
				if (bundle.containsKey(textSizeKey) && bundle.containsKey(SubtitleCue.KEY_TEXT_SIZE_TYPE)) {
					textSize = bundle.getFloat(textSizeKey);
					textSizeType = bundle.getInt(SubtitleCue.KEY_TEXT_SIZE_TYPE);
				} else {
					textSize = -3.4028235E38f;
					textSizeType = Integer.MIN_VALUE;
				}
				float cueSize = bundle.containsKey(SubtitleCue.KEY_SIZE) ? bundle.getFloat(SubtitleCue.KEY_SIZE) : -3.4028235E38f;
				float bitmapHeight = bundle.containsKey(SubtitleCue.KEY_BITMAP_HEIGHT) ? bundle.getFloat(SubtitleCue.KEY_BITMAP_HEIGHT) : -3.4028235E38f;
				boolean hasWindowColor = true;
				int windowColor;
				if (bundle.containsKey(SubtitleCue.KEY_WINDOW_COLOR)) {
					windowColor = bundle.getInt(SubtitleCue.KEY_WINDOW_COLOR);
				} else {
					windowColor = -16777216;
					hasWindowColor = false;
				}
				// The window color only counts as set when a color value is present too
				boolean windowColorSet = bundle.getBoolean(SubtitleCue.KEY_WINDOW_COLOR_SET, false) && hasWindowColor;
				// The constructor takes textSizeType before textSize, the reverse of the order in
				// which they are read above.
				return new SubtitleCue(charSequence, alignment2, alignment4, bitmap, line, lineType, lineAnchor, position, positionAnchor, textSizeType, textSize, cueSize, bitmapHeight, windowColorSet, windowColor, bundle.containsKey(SubtitleCue.KEY_VERTICAL_TYPE) ? bundle.getInt(SubtitleCue.KEY_VERTICAL_TYPE) : Integer.MIN_VALUE, bundle.containsKey(SubtitleCue.KEY_SHEAR_DEGREES) ? bundle.getFloat(SubtitleCue.KEY_SHEAR_DEGREES) : 0.0f, bundle.containsKey(SubtitleCue.KEY_Z_INDEX) ? bundle.getInt(SubtitleCue.KEY_Z_INDEX) : 0);
			}
			case 2: {
				SubtitleCue cue = (SubtitleCue) obj;
				Bitmap bitmap2 = cue.bitmap;
				Bundle bundle4 = new Bundle();
				CharSequence charSequence3 = cue.text;
				// Spans are encoded only for Spanned text. Each span class gets the type number
				// that kind 1 decodes: ruby 1, emphasis 2, horizontal-in-vertical 3, speaker 4.
				// For text with one ruby span and one speaker span the list holds two bundles,
				// ruby first, because the classes are collected in that fixed order.
				if (charSequence3 != null) {
					bundle4.putCharSequence(SubtitleCue.KEY_TEXT, charSequence3);
					if (charSequence3 instanceof Spanned) {
						Spanned spanned = (Spanned) charSequence3;
						String startKey = SpanBundler.KEY_START;
						ArrayList spanList = new ArrayList<>();
						for (RubyTextSpan rubySpan : spanned.getSpans(0, spanned.length(), RubyTextSpan.class)) {
							Bundle params = new Bundle();
							params.putString(RubyTextSpan.KEY_TEXT, rubySpan.rubyText);
							params.putInt(RubyTextSpan.KEY_POSITION, rubySpan.position);
							spanList.add(SpanBundler.bundleSpan(spanned, rubySpan, 1, params));
						}
						for (EmphasisMarkSpan emphasisSpan : spanned.getSpans(0, spanned.length(), EmphasisMarkSpan.class)) {
							Bundle params = new Bundle();
							params.putInt(EmphasisMarkSpan.KEY_MARK_SHAPE, emphasisSpan.markShape);
							params.putInt(EmphasisMarkSpan.KEY_MARK_FILL, emphasisSpan.markFill);
							params.putInt(EmphasisMarkSpan.KEY_POSITION, emphasisSpan.position);
							spanList.add(SpanBundler.bundleSpan(spanned, emphasisSpan, 2, params));
						}
						HorizontalInVerticalSpan[] horizontalSpans = spanned.getSpans(0, spanned.length(), HorizontalInVerticalSpan.class);
						for (HorizontalInVerticalSpan horizontalSpan : horizontalSpans) {
							spanList.add(SpanBundler.bundleSpan(spanned, horizontalSpan, 3, null));
						}
						for (SpeakerSpan speakerSpan : spanned.getSpans(0, spanned.length(), SpeakerSpan.class)) {
							Bundle params = new Bundle();
							params.putString(SpeakerSpan.KEY_NAME, speakerSpan.speakerName);
							spanList.add(SpanBundler.bundleSpan(spanned, speakerSpan, 4, params));
						}
						// An empty list is not stored, so kind 1 then skips span decoding.
						if (!spanList.isEmpty()) {
							bundle4.putParcelableArrayList(SubtitleCue.KEY_CUSTOM_SPANS, spanList);
						}
					}
				}
				// Every field is written, unset markers included, so kind 1 finds each key present
				// and restores the same values.
				bundle4.putSerializable(SubtitleCue.KEY_TEXT_ALIGNMENT, cue.textAlignment);
				bundle4.putSerializable(SubtitleCue.KEY_MULTI_ROW_ALIGNMENT, cue.multiRowAlignment);
				bundle4.putFloat(SubtitleCue.KEY_LINE, cue.line);
				bundle4.putInt(SubtitleCue.KEY_LINE_TYPE, cue.lineType);
				bundle4.putInt(SubtitleCue.KEY_LINE_ANCHOR, cue.lineAnchor);
				bundle4.putFloat(SubtitleCue.KEY_POSITION, cue.position);
				bundle4.putInt(SubtitleCue.KEY_POSITION_ANCHOR, cue.positionAnchor);
				bundle4.putInt(SubtitleCue.KEY_TEXT_SIZE_TYPE, cue.textSizeType);
				bundle4.putFloat(SubtitleCue.KEY_TEXT_SIZE, cue.textSize);
				bundle4.putFloat(SubtitleCue.KEY_SIZE, cue.size);
				bundle4.putFloat(SubtitleCue.KEY_BITMAP_HEIGHT, cue.bitmapHeight);
				bundle4.putBoolean(SubtitleCue.KEY_WINDOW_COLOR_SET, cue.windowColorSet);
				bundle4.putInt(SubtitleCue.KEY_WINDOW_COLOR, cue.windowColor);
				bundle4.putInt(SubtitleCue.KEY_VERTICAL_TYPE, cue.verticalType);
				bundle4.putFloat(SubtitleCue.KEY_SHEAR_DEGREES, cue.shearDegrees);
				bundle4.putInt(SubtitleCue.KEY_Z_INDEX, cue.zIndex);
				// The bitmap is always stored as PNG bytes, never as a parcelable; checkState
				// rejects the call if compress reports failure. PNG is lossless, so the quality
				// argument 0 does not reduce the image.
				if (bitmap2 != null) {
					ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
					DiffUtils.checkState(bitmap2.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream));
					bundle4.putByteArray(SubtitleCue.KEY_BITMAP_BYTES, byteArrayOutputStream.toByteArray());
				}
				return bundle4;
			}
			case 3:
				return ((SubtitleCue) obj).zIndex;
			case 4: {
				// A start time one above Long.MIN_VALUE is reported as 0 and any other value
				// passes through; kind 11 returns the raw value instead.
				long timeUs = ((TimedCues) obj).startTimeUs;
				return Long.valueOf(timeUs == -9223372036854775807L ? 0L : timeUs);
			}
			case 5:
				return rz0.y(((ValueHolder) obj).value);
			case 6:
				return new ControllerWrapper((PlayerController) obj);
			case 7: {
				NamedValue namedValue = (NamedValue) obj;
				return namedValue.name + ": " + namedValue.value;
			}
			case 8: {
				PlayerCore player = (PlayerCore) obj;
				// The thread check runs before trackGroups is read.
				player.checkThread();
				return rz0.u(UrlUtils.mapList(player.trackGroups.groups, new MappingFunctions(15)));
			}
			case 9: {
				String value = (String) obj;
				// The scan starts at the last character and stops at the first character
				// TOKEN_CHARS rejects.
				CharPredicate tokenChars = HeaderTokens.TOKEN_CHARS;
				boolean allTokenChars = true;
				for (int index = value.length() - 1; index >= 0; index--) {
					if (!tokenChars.matches(value.charAt(index))) {
						allTokenChars = false;
						break;
					}
				}
				// Values that are empty or contain non-token characters are quoted and escaped
				if (!allTokenChars || value.isEmpty()) {
					// The 16 extra characters are headroom for the quotes and escapes. CR,
					// backslash and double quote each get a leading backslash: if a value a"b
					// fails the check it becomes "a\"b", and an empty value becomes two quote
					// characters.
					StringBuilder builder = new StringBuilder(value.length() + 16);
					builder.append('"');
					for (int index = 0; index < value.length(); index++) {
						char ch = value.charAt(index);
						if (ch == '\r' || ch == '\\' || ch == '"') {
							builder.append('\\');
						}
						builder.append(ch);
					}
					value = builder.append('"').toString();
				}
				return value;
			}
			case 10: {
				Iterable iterable = (Collection) obj;
				int sizeHint = CountingSet.SIZE_HINT;
				CountingSet result;
				// A CountingSet input is returned as it is, with no new set built.
				if (iterable instanceof CountingSet) {
					result = (CountingSet) iterable;
				} else {
					boolean isCountingSet = iterable instanceof CountingSet;
					int capacity = isCountingSet ? ((ElementSet) ((HashCountingSet) (CountingSet) iterable).elementSet()).size() : 11;
					CountingSetBuilder builder = new CountingSetBuilder();
					builder.built = false;
					ObjectCounts counts = new ObjectCounts();
					counts.init(capacity);
					builder.counts = counts;
					if (isCountingSet) {
						CountingSet source = (CountingSet) iterable;
						ObjectCounts sourceCounts = null;
						if (source instanceof HashCountingSet) {
							sourceCounts = ((HashCountingSet) source).counts;
						}
						if (sourceCounts != null) {
							counts.ensureCapacity(Math.max(counts.size, sourceCounts.size));
							int index = 0;
							if (sourceCounts.size == 0) {
								index = -1;
							}
							while (index >= 0) {
								DiffUtils.checkElementIndex(index, sourceCounts.size);
								Object element = sourceCounts.keys[index];
								DiffUtils.checkElementIndex(index, sourceCounts.size);
								builder.addCopies(sourceCounts.values[index], element);
								index++;
								if (index < sourceCounts.size) {
									continue;
								}
								index = -1;
							}
						} else {
							Set entries = source.entrySet();
							ObjectCounts builderCounts = builder.counts;
							builderCounts.ensureCapacity(Math.max(builderCounts.size, entries.size()));
							for (CountEntry entry : (Iterable<CountEntry>) source.entrySet()) {
								Object element = entry.element;
								builder.addCopies(entry.getCount(), element);
							}
						}
					} else {
						// Every other collection is passed to builder.add element by element, in
						// iteration order, on counts created with capacity 11.
						for (Object element : iterable) {
							builder.add(element);
						}
					}
					Objects.requireNonNull(builder.counts);
					// A collection with no elements yields the shared HashCountingSet.EMPTY.
					// Otherwise built is set true and the counts go into a new HashCountingSet.
					if (builder.counts.size == 0) {
						result = HashCountingSet.EMPTY;
					} else {
						builder.built = true;
						result = new HashCountingSet(builder.counts);
					}
				}
				return result;
			}
			case 11:
				return Long.valueOf(((TimedCues) obj).startTimeUs);
			case 12:
				return ((TimedCues) obj).durationUs;
			case 13:
				// The same mapping as kind 8, but with no thread check before the groups are read.
				return rz0.u(UrlUtils.mapList(((TrackProvider) obj).getTrackGroups().groups, new MappingFunctions(15)));
			case 14:
				return rz0.y(((ValueHolder) obj).value);
			default:
				return ((LabeledItem) obj).label;
		}
	}
}
