/*
 * Holds ready-made composable lambdas as fixed object properties, so callers can pass the same
 * lambda instance as slot content on every recomposition. The RowScope entries each show one text
 * label from a string resource. The LazyItemScope entries are list items: 8dp spacers or
 * titleLarge section headers with vertical padding.
 */
package app.itinerary

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import fr.gallalix.horairestrammontpellier.R

object ComposableSingletons {
  val lambda0: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.live))
    }

  /**
   * Same content as lambda1. Each is its own instance, so which one a caller passes makes no
   * visible difference.
   */
  val lambda1: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.lines))
    }

  val lambda2: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.lines))
    }

  val lambda3: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(8.dp))
    }

  val lambda4: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(8.dp))
    }

  val lambda5: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.info))
    }

  val lambda6: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.info))
    }

  val lambda7: @Composable LazyItemScope.() -> Unit = {
        Text(text = stringResource(R.string.stops_shown_by), modifier = Modifier.padding(vertical = 8.dp), style = MaterialTheme.typography.titleLarge)
    }

  /**
   * Unlike lambda7, which pads 8dp above and below, this header pads 16dp above and 8dp below,
   * leaving more room before the real-time section.
   */
  val lambda8: @Composable LazyItemScope.() -> Unit = {
        Text(text = stringResource(R.string.real_time_header), modifier = Modifier.padding(top = 16.dp, bottom = 8.dp), style = MaterialTheme.typography.titleLarge)
    }

  val lambda9: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.stop_map))
    }

  val lambda10: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.planning))
    }
}
