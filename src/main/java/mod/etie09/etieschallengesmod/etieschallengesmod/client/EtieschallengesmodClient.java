/*
 * Client entry point, active only in the client environment; its initialization hook is empty, so
 * no client-side setup runs.
 */
package mod.etie09.etieschallengesmod.etieschallengesmod.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class EtieschallengesmodClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
	}
}
