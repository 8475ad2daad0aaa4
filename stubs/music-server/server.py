#!/usr/bin/env python3
"""Stand-in for the MP3 engines' music sources: searches the audio files of a folder and serves them.

Usage: python3 stubs/music-server/server.py FOLDER [PORT]   (port 8765 by default, as in res/values/mp3.xml)
GET /search?q=WORD  -> JSON list of {"title", "artist", "url"} for the files whose name contains WORD
GET /files/NAME     -> the file
A file "Title - Artist.mp3" is listed as that title and artist; any other file under its full name.
"""
import json
import os
import sys
from http.server import SimpleHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, unquote, urlparse

FOLDER = os.path.abspath(sys.argv[1])
AUDIO = ('.mp3', '.m4a', '.flac', '.ogg', '.wav', '.aac')


class Handler(SimpleHTTPRequestHandler):
    def __init__(self, *args, **kwargs):
        super().__init__(*args, directory=FOLDER, **kwargs)

    def do_GET(self):
        url = urlparse(self.path)
        if url.path == '/search':
            self.search(parse_qs(url.query).get('q', [''])[0].lower())
        elif url.path.startswith('/files/'):
            self.path = '/' + quote(os.path.basename(unquote(url.path[len('/files/'):])))
            super().do_GET()
        else:
            self.send_error(404)

    def search(self, word):
        songs = []
        for name in sorted(os.listdir(FOLDER)):
            if not name.lower().endswith(AUDIO) or not word or word not in name.lower():
                continue
            base, ext = os.path.splitext(name)
            title, sep, artist = base.partition(' - ')
            songs.append({'title': title if sep else name, 'artist': artist,
                          'url': 'http://%s/files/%s' % (self.headers['Host'], quote(name))})
        body = json.dumps(songs).encode()
        self.send_response(200)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == '__main__':
    port = int(sys.argv[2]) if len(sys.argv) > 2 else 8765
    print('Serving %s on port %d' % (FOLDER, port))
    ThreadingHTTPServer(('', port), Handler).serve_forever()
