#!/usr/bin/env python3
"""Stand-in for the game portal server (portal.example), which can't be had here. Serves, from portal.json
beside this file, GET /app.php/Game/H5NewServer (the server openings) and POST
/app.php/Gift/get_gift_lists_test (the free and paid packs of the posted game_id); anything else is 404.
Listens on 127.0.0.1 only; the app reaches it through Java's proxy setting. Usage: portal.py PORT"""
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, urlsplit

DATA = json.loads((Path(__file__).parent / 'portal.json').read_text(encoding='utf-8'))


class Portal(BaseHTTPRequestHandler):
    def reply(self, data):
        body = json.dumps({'status': 1, 'data': data}, ensure_ascii=False).encode()
        self.send_response(200)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        if urlsplit(self.path).path != '/app.php/Game/H5NewServer':
            return self.send_error(404)
        self.reply(DATA['servers'])

    def do_POST(self):
        form = parse_qs(self.rfile.read(int(self.headers.get('Content-Length', 0))).decode())
        if urlsplit(self.path).path != '/app.php/Gift/get_gift_lists_test':
            return self.send_error(404)
        self.reply(DATA['gifts'].get(form.get('game_id', [''])[0], {}))


ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1])), Portal).serve_forever()
